/*
 * Reports the outcome of an upload to the user. onData means success; onResult means failure for
 * any code, since the code is not read. Both return early once the fragment is no longer added,
 * which leaves the loading dialog untouched.
 */
package app.diagnose.ui2;

import android.os.Bundle;

import com.renvenix.x431.R;

import app.dialog.LoadingDialog;
import app.net2.ResultListener;
import app.common.toast.ToastUtils;

/**
 * 上传结果的回调。
 */
public class UploadCallback2 implements ResultListener {
    public final ReportShowFragment fragment;

    public UploadCallback2(ReportShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onData(Bundle arg0) {
        if (!this.fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(this.fragment.mContext);
        ToastUtils.show(this.fragment.mContext, R.string.tbox_upload_success);
    }

    @Override
    public void onResult(int code) {
        if (!this.fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissCurrent(this.fragment.mContext);
        ToastUtils.show(this.fragment.mContext, R.string.tbox_upload_fail);
    }
}
