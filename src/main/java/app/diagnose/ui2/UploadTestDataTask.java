/*
 * Handles the confirm choice of an upload dialog: it shows a loading indicator, uploads the cached
 * JSON from ThirdPartyDataUtil through the fragment's reportUploader, and when the callback
 * arrives dismisses the indicator and hands the success flag and result text to
 * EnvProtectionFragment.showUploadResult. Choosing cancel does nothing.
 */
package app.diagnose.ui2;

import com.renvenix.x431.R;

import app.diagnose2.ResultCallback;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.util5.ThirdPartyDataUtil;

/**
 * 上传测试数据对话框协助类
 *
 */
public final class UploadTestDataTask extends DialogHelper {
    public final EnvProtectionFragment fragment;

    public UploadTestDataTask(EnvProtectionFragment env) {
        fragment = env;
    }

    @Override
    public void onConfirm() {
        LoadingDialog.showLoadingRes(fragment.mContext, R.string.cyp_test_data_uploading);
        fragment.reportUploader.upload(ThirdPartyDataUtil.cachedJson, new ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                LoadingDialog.dismissCurrent(fragment.mContext);
                EnvProtectionFragment.showUploadResult(fragment, success, result);
            }
        });
    }

    @Override
    public void onCancel() {
    }
}
