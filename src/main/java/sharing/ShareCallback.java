/*
 * Receives a share's result for a ShareActivity, closes its loading dialog and shows a success or
 * failure toast, unless the activity is finishing.
 */
package sharing;

import android.os.Bundle;

import app.common.toast.ToastUtils;

import app.dialog.LoadingDialog;

import app.net2.ResultListener;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.share.ShareActivity;

public final class ShareCallback implements ResultListener {

    public final ShareActivity activity;

    public ShareCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onData(Bundle data) {
        // A finishing activity is left alone: no dialog dismissal and no toast.
        if (this.activity.isFinishing()) return;
        LoadingDialog.dismissCurrent(this.activity.context);
        // Success needs a non-null Bundle whose "code" is 0; Bundle.getInt returns 0 for a missing
        // key, so a Bundle without "code" also counts as success.
        ToastUtils.show(
                this.activity.context,
                (data != null && data.getInt("code") == 0) ? R.string.share_success : R.string.share_failure
        );
    }

    @Override
    public final void onResult(int resultCode) {
        // Every result code is reported as failure.
        if (this.activity.isFinishing()) return;
        LoadingDialog.dismissCurrent(this.activity.context);
        ToastUtils.show(this.activity.context, R.string.share_failure);
    }
}
