/*
 * Updates a TranslationFragment from messages posted during translation and ignores every message
 * while the fragment is not added. Code 121212 sets the progress bar to arg1. Code 131313 shows a
 * failure toast and closes the loading dialog if it is showing. It then marks translation as
 * cancelled and re-enables the bottom-right translation button, unchecked. Any other code is
 * dropped.
 */
package app.diagnose.ui;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;

public final class FragmentProgressHandler extends Handler {
    public final TranslationFragment owner;

    public FragmentProgressHandler(TranslationFragment translatableTextFragment) {
        this.owner = translatableTextFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        if (this.owner.isAdded()) {
            int i = message.what;
            if (i != 121212) {
                if (i == 131313) {
                    ToastUtils.show(this.owner.mContext, R.string.translation_failure);
                    if (this.owner.loadingDialog != null && this.owner.loadingDialog.isShowing()) {
                        this.owner.loadingDialog.dismiss();
                    }
                    this.owner.translationCancelled = true;
                    this.owner.setBottomRightCheck(1, false);
                    this.owner.resetBottomRightEnableByText(this.owner.getString(R.string.btn_translation), true);
                }
                return;
            }
            this.owner.progressBar.setProgress(message.arg1);
        }
    }
}
