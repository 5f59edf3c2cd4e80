/*
 * Sends the requests of the online programming flow and routes their results to the listener
 * dialog, the diagnose fragment or a local report file. Callers set the public parameter fields
 * (callback, the state fields, uploadData and reportText, authCode) and then call sendRequest with
 * a request code. doInBackground reads those fields to make the matching MasAction call. onSuccess
 * or onFailure then hands the outcome on by request code. A successful registration can lead to
 * another bind request, and showBindAuthDialog collects the authorization code that starts the
 * bind.
 */
package mas.programming;

import abbi.io.abbisdk.o0_2;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseFragment;

import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.dialog.LoadingDialog;
import app.login.listener.NetworkRequestCallback;
import app.util5.PathUtils;
import app.util5.StringUtils;

import http.RequestException;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;



import listener.ProgrammingListener;

import logging.Logger2;

import mas.MasAction;

import vm.DtcCheckReport;
import vm.FileRequestParam;

import prefs.PreferenceHelper;

/**
 * MAS在线升级的功能类
 * 1. 调用在线升级服务接口请求信息;
 * 2. 回调信息给调用者
 *
 */
public final class MasProgrammingFunction extends NetworkRequestCallback {
    private static final String TAG = "MasProgrammingFunction";
    /**
     * Request codes are passed to sendRequest and come back to doInBackground, onSuccess and
     * onFailure. The message handler in this package uses the package-private codes directly.
     */
    final static int REQ_REQUEST_FILELIST_CODE = 500;// 获取升级文件列表
    final static int REQ_NOTIFY_REQUEST_STATE_CODE = 501;// 通知请求升级状态
    final static int REQ_UPLOAD_PROGRAMMING_RESULT = 502;// 上传升级操作结果
    final static int REQ_REQUEST_BECINFO_CODE = 503;//获取ecu信息
    final static int REQ_BIND_AUTH_CODE = 504;//绑定授权码
    private final static int REQ_REGISTER_CODE = 505;// 注册设备

    /**
     * 通知请求升级状态
     */
    public String fileId;
    /**
     * These four fields are set together by notifyRequestState and read by doInBackground for
     * REQ_NOTIFY_REQUEST_STATE_CODE, so they only ever hold the latest call's values.
     */
    public int requestState;
    public String requestStateMsg;
    public long requestTime;
    /**
     * uploadData is the payload for REQ_UPLOAD_PROGRAMMING_RESULT. reportText is the text saved
     * locally when that upload fails or is rejected.
     */
    public DtcCheckReport uploadData;
    public String reportText;
    /**
     * Receives the "72" responses after an upload attempt. It is read once from DiagnoseActivity's
     * static field at construction, so a later change to that field is not seen here.
     */
    public final DiagnoseFragment reporter;
    public final ProgrammingListener listener;
    public final String serialNo;
    public final String ecuSerialNo;
    /**
     * Request parameters shared by the file-list and ECU-info requests. The message handler
     * assigns them before sending either request.
     */
    public FileRequestParam callback;
    public String authCode;
    public final PreferenceHelper config;
    /**
     * Refers to the bind dialog while it is open. Both dialog actions dismiss the dialog and clear
     * this field.
     */
    public BindAuthCodeDialog bindAuthDialog = null;//绑定授权码对话框

    public MasProgrammingFunction(Context context, ProgrammingListener listener) {
        super(context);
        this.listener = listener;
        this.config = PreferenceHelper.getInstance(context);
        reporter = DiagnoseActivity.diagnoseFragment;
        // Both serial fields come from the same database lookup, keyed by the stored "serialNo"
        // preference, which defaults to empty when none is saved.
        String SN = PreferenceHelper.getInstance(this.context).getString("serialNo", "");
        serialNo = DatabaseHelper.getInstance(this.context).getVersion(SN, "MOBDECU");
        ecuSerialNo = DatabaseHelper.getInstance(this.context).getVersion(SN, "MOBDECU");
    }

    /**
     * 通知升级请求状态
     *
     * @param fileId           文件ID
     * @param requestState     请求状态
     * @param requestStateMsg  状态信息
     * @param requestTime      请求时间(秒)
     */
    public final void notifyRequestState(String fileId, int requestState, String requestStateMsg, long requestTime) {
        this.fileId = fileId;
        this.requestState = requestState;
        this.requestStateMsg = requestStateMsg;
        this.requestTime = requestTime;
        sendRequest(REQ_NOTIFY_REQUEST_STATE_CODE);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        Object result = null;
        switch (requestCode) {
            case REQ_REQUEST_FILELIST_CODE:
                // With no ECU serial, null is returned and no network call is made.
                if (StringUtils.isEmpty(ecuSerialNo)) return null;
                try {
                    result = MasAction.getInstance(context).requestFileOrConfigureData(callback);
                } catch (Exception e) {
                    Logger2.error(TAG, "doInBackground REQ_REQUEST_FILELIST_CODE Exception=", e.toString());
                    e.printStackTrace();
                }
                break;
            case REQ_NOTIFY_REQUEST_STATE_CODE:
                try {
                    result = MasAction.getInstance(context).downloadMonitor(fileId, requestState, requestStateMsg, requestTime);
                } catch (Exception e) {
                    Logger2.error(TAG, "doInBackground REQ_NOTIFY_REQUEST_STATE_CODE Exception=", e.toString());
                    e.printStackTrace();
                }
                break;
            case REQ_REQUEST_BECINFO_CODE:
                if (StringUtils.isEmpty(serialNo)) return null;
                try {
                    result = MasAction.getInstance(context).requestFileOrConfigureData(callback);//获取ecu信息
                } catch (Exception e) {
                    Logger2.error(TAG, "doInBackground REQ_REQUEST_BECINFO_CODE Exception=", e.toString());
                    e.printStackTrace();
                }
                break;
            case REQ_UPLOAD_PROGRAMMING_RESULT:
                try {
                    //上传升级结果
                    result = MasAction.getInstance(context).uploadFlashResult(uploadData);
                } catch (Exception e) {
                    Logger2.error(TAG, "doInBackground REQ_UPLOAD_PROGRAMMING_RESULT Exception=", e.toString());
                    e.printStackTrace();
                }
                break;
            case REQ_BIND_AUTH_CODE:
                try {
                    result = MasAction.getInstance(context).bindAuthorizationCode(this.authCode);
                    break;
                } catch (Exception e) {
                    Logger2.error(TAG, "doInBackground REQ_BIND_AUTH_CODE Exception=", e.toString());
                    e.printStackTrace();
                }
                // 绑定出错时继续执行注册
            case REQ_REGISTER_CODE:
                try {
                    // Registration sends the saved serial and login name from preferences, each
                    // empty when absent, plus three empty strings.
                    String deviceId = PreferenceHelper.getInstance(context).getString("serialNo", "");
                    String userId = PreferenceHelper.getInstance(context).getString("login_username", "");
                    result = MasAction.getInstance(context).registerDFMasDiagnosisEquipment(deviceId, userId, "", "", "");
                } catch (Exception e) {
                    Logger2.error(TAG, "doInBackground REQ_REGISTER_CODE Exception=", e.toString());
                    e.printStackTrace();
                }
                break;
        }
        // Each case catches its own exceptions, so a failed MasAction call yields a null result
        // here rather than a thrown exception.
        return result;
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        Logger2.info(TAG, "onSuccess requestCode:", requestCode);
        switch (requestCode) {
            case REQ_REQUEST_FILELIST_CODE:// 获取升级文件列表
            case REQ_NOTIFY_REQUEST_STATE_CODE:
            case REQ_REQUEST_BECINFO_CODE: // 获取ecu信息
            case REQ_BIND_AUTH_CODE: // 绑定授权码
                // The listener is cast to MasOnLineProgrammingDialog. The raw result goes with the
                // request code so that the dialog can tell the four requests apart.
                if (listener != null) {
                    ((MasOnLineProgrammingDialog) listener).onResultCallBack(result, requestCode);
                }
                break;
            case REQ_REGISTER_CODE:
                // A "200" code with o0_2.isSettingEmpty(context, "serialNo") false retries the bind. Any other
                // response is reported as a bind failure, so the listener gets null under
                // REQ_BIND_AUTH_CODE. A null result does nothing.
                if (result != null) {
                    String register_code = Logger2.getString((String) result, "code");
                    if (!StringUtils.isEmpty(register_code) && register_code.equals("200")) {
                        if (!o0_2.isSettingEmpty(context, "serialNo")) {
                            sendRequest(REQ_BIND_AUTH_CODE);
                            break;
                        }
                    }
                    onFailure(REQ_BIND_AUTH_CODE, 0, null);
                }
                break;
            case REQ_UPLOAD_PROGRAMMING_RESULT:// 上传升级结果
                // A "code" of "200" broadcasts upload_mas_ecu_report and answers "00". Any other
                // code saves reportText and answers "01". A null result answers "01" without
                // saving anything.
                if (result != null) {
                    final String msg = (String) result;
                    String resultCode = Logger2.getString(msg, "code");
                    String resultMsg = Logger2.getString(msg, "message");
                    Logger2.debug(TAG, "REQ_UPLOAD_PROGRAMMING_RESULT  code:", resultCode, " msg:", resultMsg);
                    if (StringUtils.isEmpty(resultCode) || !resultCode.equals("200")) {
                        saveEcuReport(reportText); // 在线升级上传结果到云端,失败保存到SD卡目录
                    } else {
                        Intent intent = new Intent("upload_mas_ecu_report");
                        context.sendBroadcast(intent);
                        reporter.sendResponse("72", "00", 3);
                        return;
                    }
                }
                reporter.sendResponse("72", "01", 3);
                break;
        }
    }

    @Override
    public final void onFailure(int requestCode, int failedAccessTimes, Object errorMsg) {
        Logger2.info(TAG, "onFailure requestCode:", requestCode, " state:", failedAccessTimes);
        switch (requestCode) {
            case REQ_REQUEST_FILELIST_CODE: //获取升级文件列表
            case REQ_NOTIFY_REQUEST_STATE_CODE:
            case REQ_REQUEST_BECINFO_CODE: //获取ecu信息
            // Failures of the four listener-facing requests pass the error object through
            // unchanged. A registration failure matches no case and is only logged.
            case REQ_BIND_AUTH_CODE:
                ((MasOnLineProgrammingDialog) listener).onResultCallBack(errorMsg, requestCode);
                break;
            // A failed upload is handled like a rejected one: the report is saved locally and "01"
            // is sent.
            case REQ_UPLOAD_PROGRAMMING_RESULT:// 记录失败
                saveEcuReport(reportText); // 在线升级上传结果到云端,失败保存到SD卡目录
                reporter.sendResponse("72", "01", 3);
                break;
        }
    }

    public final void saveEcuReport(String ecuReport) {
        // Nothing is written for a null or empty report.
        if (StringUtils.isEmpty(ecuReport)) return;
        String filePath = PathUtils.getSubPath(PathUtils.getRootPath(), "DFMAS/Report") + config.getString("serialNo", "");
        File dir = new File(filePath);
        if (!dir.exists()) dir.mkdirs();
        // Each report file is named by the current local time to the second in yyyyMMddHHmmss
        // form, followed by .txt.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        String fileName = date + ".txt";
        DataOutputStream mOutputStream = null;
        try {
            File file = new File(filePath, fileName);
            file.createNewFile();
            mOutputStream = new DataOutputStream(new FileOutputStream(file));
            // writeUTF stores a two-byte length followed by modified UTF-8. A report that encodes
            // to more than 65535 bytes therefore throws, and the catch below only logs it.
            mOutputStream.writeUTF(ecuReport);
        } catch (Exception e) {
            Logger2.error(TAG, "saveECUReport exception:", e.toString());
            e.printStackTrace();
        } finally {
            if (mOutputStream != null) {
                try {
                    mOutputStream.close();
                } catch (IOException e) {
                    Logger2.error(TAG, "saveECUReport IOException:", e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 显示绑定授权码对话框
     *
     */
    public final BindAuthCodeDialog showBindAuthDialog() {
        // The anonymous subclass ties the dialog's buttons to this object. Cancel reports a null
        // result to the listener under REQ_BIND_AUTH_CODE, and start launches the bind request.
        bindAuthDialog = new BindAuthCodeDialog(context) {
            @Override
            protected void onCancelAuth() {
                if (MasProgrammingFunction.this.listener != null) {
                    ((MasOnLineProgrammingDialog) MasProgrammingFunction.this.listener).onResultCallBack(null, REQ_BIND_AUTH_CODE);
                }
                if (MasProgrammingFunction.this.bindAuthDialog != null) {
                    MasProgrammingFunction.this.bindAuthDialog.dismiss();
                    MasProgrammingFunction.this.bindAuthDialog = null;
                }
            }

            @Override
            protected void onStartAuth(String authCode) {
                if (MasProgrammingFunction.this.bindAuthDialog != null) {
                    MasProgrammingFunction.this.bindAuthDialog.dismiss();
                    MasProgrammingFunction.this.bindAuthDialog = null;
                }
                // The loading indicator is shown only when one is not already visible.
                if (!LoadingDialog.isLoadingShowing()) {
                    LoadingDialog.showLoading(MasProgrammingFunction.this.context);
                }
                // The code is handed to doInBackground through the authCode field, so it must be
                // set before sendRequest.
                MasProgrammingFunction.this.authCode = authCode;
                MasProgrammingFunction.this.sendRequest(REQ_BIND_AUTH_CODE);
            }
        };
        // When login is not satisfied, the dialog is built but never shown. The unshown instance
        // is still returned and kept in bindAuthDialog.
        boolean isLogin = LoginHelper.requireLogin(context, 1);
        if (!isLogin) {
            ToastUtils.showToast(context, R.string.onlineprograming_tip_downfile_and_login);
            return bindAuthDialog;
        }
        bindAuthDialog.show();
        return bindAuthDialog;
    }
}
