/*
 * On click it shows a loading dialog and uploads the owner's file through its manager. The
 * callback then registers the upload with a signed form post to the uploadUserBraleVia action,
 * sending the upload's result string as down_load_url and the receive_file tag as data_info. The
 * tag is read when the callback runs, not at click time. On a failed upload the dialog is closed
 * and a failure message is shown; on success this callback does not dismiss the dialog.
 */
package app.report5;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import http.ResponseCallback;
import config.AppConstants;
import prefs.PreferenceHelper;
import app.common.toast.SignUtils;
import app.dialog.LoadingDialog;
import app.bralevia.BraleViaManager;
import logging.Logger2;
import app.common.LoginHelper;

public final class UploadEcuClickListener implements View.OnClickListener {
    /**
     * 父容器
     */
    public final BraleViaFragment owner;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        LoadingDialog.showStaticLoading(owner.getActivity(), owner.getActivity().getString(R.string.tbox_uploading));
        ResponseCallback uploadCallback = new ResponseCallback() {
            @Override
            public void onResult(int code, Object result) {
                // An empty or null tag ends the callback without posting, after dismissing
                // the loading dialog.
                if (TextUtils.isEmpty((String) owner.receive_file.getTag())) {
                    LoadingDialog.dismissCurrent(owner.mContext);
                    return;
                }

                if (code == 0) {///上传成功
                    BraleViaManager manager = owner.manager;
                    // result is cast to String and sent as the download URL, and the tag was
                    // already checked as non-empty above.
                    String downloadUrl = (String) result;
                    String dataInfo = (String) owner.receive_file.getTag();
                    // The service address is read from config under uploadUserBraleVia, with a
                    // fixed address passed as the fallback argument.
                    String serviceUrl = manager.getConfigValue("uploadUserBraleVia", "https://service.example/Home/HttApi/uploadUserBraleVia");
                    Logger2.log("devlog", abbi.io.abbisdk.d0_2.concat("uploadBraleVia 上传用户ECU数据 serviceUrl:", serviceUrl));
                    String userId = PreferenceHelper.getInstance(manager.context).getString("user_id");
                    String account = PreferenceHelper.getInstance(manager.context).getString("login_username");
                    String serialNo = PreferenceHelper.getInstance(manager.context).getString("serialNo");
                    // The action is reset before any params are added. sign is computed last from
                    // buildSortedQuery and the sign key, after every other param, and the form
                    // body is then posted with result code 1.
                    manager.resetAction("uploadUserBraleVia");
                    manager.putParam("account", account);
                    manager.putParam("serial_number", serialNo);
                    manager.putParam("origin_type", "1");
                    manager.putParam("function_type", "1");
                    manager.putParam("remark", manager.context.getString(R.string.record_upload) + account);
                    manager.putParam("data_type", "2");
                    manager.putParam("data_info", dataInfo);
                    manager.putParam("down_load_url", downloadUrl);
                    manager.putParam("user_id", userId);
                    String appId = AppConstants.APP_ID;
                    manager.putParam("app_id", appId);
                    manager.putParam("sign", SignUtils.sign(manager.buildSortedQuery(), LoginHelper.getSignKey()));
                    manager.postWithResultCode(serviceUrl, manager.buildFormBody(), 1);
                } else {//上传失败
                    // The failure path dismisses the loading dialog here.
                    LoadingDialog.dismissCurrent(owner.mContext);
                    owner.CustomDialog.showMessage(owner.mContext, owner.mContext.getString(R.string.tbox_upload_fail), null);
                }
            }
        };
        owner.manager.uploadFile(owner.filePath, uploadCallback);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public UploadEcuClickListener(BraleViaFragment fragment) {
        owner = fragment;
    }


}
