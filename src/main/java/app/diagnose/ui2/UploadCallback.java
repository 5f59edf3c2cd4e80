/*
 * Upload result listener for ReportMergeFragment. A code result is shown as a failure toast and a
 * data result as a success toast, each after the loading dialog is dismissed.
 */
package app.diagnose.ui2;

import android.os.Bundle;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.ResultListener;
import com.renvenix.x431.R;

/**
 * <pre>
 *     desc   : 上传结果回调
 * </pre>
 */
public final class UploadCallback implements ResultListener
{
    public final ReportMergeFragment fragment;

    public UploadCallback(ReportMergeFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public final void onResult(int i)
    {
        // Results that arrive after the fragment is removed are dropped, so the dialog and toast
        // are not driven through a detached fragment's context.
        if(!fragment.isAdded())
        {
            return;
        }
        LoadingDialog.dismissCurrent(fragment.mContext);
        // The code i is not inspected, so every call to onResult shows the failure toast.
        ToastUtils.show(fragment.mContext,R.string.tbox_upload_fail);
    }

    @Override
    public final void onData(Bundle data)
    {
        if(!fragment.isAdded())
        {
            return;
        }
        LoadingDialog.dismissCurrent(fragment.mContext);
        ToastUtils.show(fragment.mContext,R.string.tbox_upload_success);
    }
}
