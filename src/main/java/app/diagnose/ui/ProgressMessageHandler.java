/*
 * Drives a BasicButtonAdapter's translation progress. Code 121212 sets the progress bar to arg1.
 * Code 131313 shows a failure toast, sets translationFailed and dismisses the progress dialog.
 * Other codes are ignored.
 */
package app.diagnose.ui;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;

public final class ProgressMessageHandler extends Handler {
    public final BasicButtonAdapter owner;

    public ProgressMessageHandler(BasicButtonAdapter basicButtonAdapter) {
        this.owner = basicButtonAdapter;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 121212) {
            if (i == 131313) {
                ToastUtils.show(this.owner.mContext, R.string.translation_failure);
                this.owner.translationFailed = true;
                this.owner.progressDialog.dismiss();
            }
            return;
        }
        this.owner.progressBar.setProgress(message.arg1);
    }
}
