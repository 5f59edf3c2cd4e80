/*
 * Upload listener for ReportFragment's share action: onData counts as success and onResult as
 * failure whatever the status. Both dismiss the loading dialog and show a toast, and only while
 * the fragment is still added.
 */
package app.mine;

import android.os.Bundle;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.ResultListener;

public final class UploadCallback implements ResultListener {
    public final ReportFragment fragment;

    public UploadCallback(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(Bundle data) {
        if (!fragment.isAdded()) return;
        LoadingDialog.dismissCurrent(fragment.mContext);
        ToastUtils.showToast(fragment.mContext, R.string.tbox_upload_success);
    }

    @Override
    public void onResult(int status) {
        if (!fragment.isAdded()) return;
        LoadingDialog.dismissCurrent(fragment.mContext);
        ToastUtils.showToast(fragment.mContext, R.string.tbox_upload_fail);
    }
}
