/*
 * Reports translation progress to a FaultCodeFragment. Message 121212 moves the progress bar to
 * arg1. Message 131313 shows a failure toast and closes the progress dialog only if it is showing.
 * It then sets translationFailed and resets the bottom-right translation button to enabled and
 * unchecked. Unlike FragmentProgressHandler, it handles messages without checking whether the
 * fragment is added.
 */
package app.diagnose.ui;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;

public final class ProgressMessageHandler2 extends Handler {
    public final FaultCodeFragment owner;

    public ProgressMessageHandler2(FaultCodeFragment faultCodeFragment) {
        this.owner = faultCodeFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 121212) {
            if (i == 131313) {
                ToastUtils.show(this.owner.mContext, R.string.translation_failure);
                if (this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
                    this.owner.progressDialog.dismiss();
                }
                this.owner.translationFailed = true;
                this.owner.setBottomRightCheck(1, false);
                this.owner.resetBottomRightEnableByText(this.owner.getString(R.string.btn_translation), true);
            }
            return;
        }
        this.owner.progressBar.setProgress(message.arg1);
    }
}
