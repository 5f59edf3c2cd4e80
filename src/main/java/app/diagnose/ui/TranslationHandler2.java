/*
 * Handles translation messages for an AdasSystemListFragment. Code 121212 sets the fragment's
 * progress bar to arg1. Code 131313 shows a failure toast, closes the translation dialog if it is
 * open, sets translationCancelled, and resets the translation button's pressed state and text
 * colour. Other codes are ignored.
 */
package app.diagnose.ui;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;

public final class TranslationHandler2 extends Handler {
    public final AdasSystemListFragment fragment;

    public TranslationHandler2(AdasSystemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // translation progress update
            case 121212:
                fragment.translateProgress.setProgress(msg.arg1);
                break;
            // translation failed
            case 131313:
                ToastUtils.show(fragment.mContext, R.string.translation_failure);
                // The null and isShowing checks let this case run when no dialog was created or it
                // is already closed.
                if (fragment.translateDialog != null && fragment.translateDialog.isShowing()) {
                    fragment.translateDialog.dismiss();
                }
                fragment.translationCancelled = true;
                fragment.setBottomButtonPressed(fragment.getString(R.string.btn_translation), false);
                fragment.setBottomButtonTextColor(fragment.getString(R.string.btn_translation));
                break;
            default:
                break;
        }
    }
}
