/*
 * Applies translation progress and failure messages to the owning TranslationFragment on the
 * looper this handler was created with.
 */
package app.diagnose.ui;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;

public final class TranslationHandler extends Handler{
    public final TranslationFragment owner;

    public TranslationHandler(TranslationFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 121212 sets the progress bar to arg1.
            case 121212:
                owner.progressBar.setProgress(msg.arg1);
                break;
            // Code 131313 marks failure: after a toast it closes a showing loading dialog, flags
            // the translation as cancelled and unchecks and re-enables the bottom-right button
            // under the translation label; other codes are ignored.
            case 131313:
                ToastUtils.show(owner.mContext,
                        R.string.translation_failure);
                if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                    owner.loadingDialog.dismiss();
                }
                owner.translationCancelled = true;
                owner.setBottomRightCheck(1, false);
                owner.resetBottomRightEnableByText(owner.getString(R.string.btn_translation), true);
                break;
            default:
                break;
        }
    }
}
