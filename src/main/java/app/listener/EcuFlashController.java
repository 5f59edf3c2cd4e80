/*
 * Runs a remote ECU flash session. start reads the file path, package id and function type from
 * the incoming JSON and installs a callback on the EcuFlashManager singleton. Then, only while
 * DiagnoseController reports stopped, it either uploads an existing local file as multipart HTTP
 * or asks the manager to begin with status 0. The callback turns manager result codes into
 * progress-dialog updates, opens the file picker, or reports a final outcome. Success, a missing
 * file and a failed upload are all sent back to the diagnose side by sendFlashResult as a
 * length-prefixed JSON frame. The callbacks read the activity, dialog and string fields that start
 * sets, so start must run first.
 */
package app.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import http.ResponseCallback;
import message.MessageCenter;
import app.diagnose.report.DiagnoseView;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import http.HttpInitializer;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import logging.Logger2;
import app.report5.BraleViaFragment;
import app.util5.NetworkUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.data.CommonModelActivity;

import ecu.download.EcuFlashManager;
import ecu.download.FileDownloader;
import ecu.download.DownloadCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends FileDownloader, which supplies the context and maxRetries fields used by the upload.
 */
public final class EcuFlashController extends FileDownloader {
    public Activity activity;
    public FlashProgressDialog progressDialog;

    /**
     * These three start empty and are overwritten only when start finds the matching key, so a
     * reused instance keeps values from an earlier call.
     */
    public String filePath = "";
    public String packageId = "";
    public String functionType = "";

    public EcuFlashController(Context context) {
        super(context);
    }

    public final void start(Activity activity, final DiagnoseView diagnoseView, JSONObject jsonInput) {
        this.activity = activity;

        // Keys are read in order; a JSONException skips the remaining keys, but start still
        // carries on with what was read.
        try {
            if (jsonInput.has("filePath")) {
                filePath = jsonInput.getString("filePath");
            }
            if (jsonInput.has("packageid")) {
                packageId = jsonInput.getString("packageid");
            }
            if (jsonInput.has("function_type")) {
                functionType = jsonInput.getString("function_type");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new dialog is made on each start and ignores back and outside touches, so only the
        // callback codes below close it.
        progressDialog = new FlashProgressDialog(this.activity);
        progressDialog.promptOnDismiss = false;
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setStatusText(R.string.down_state_1);
        // Replaces any earlier callback on the shared manager, so only the latest controller
        // receives results.
        EcuFlashManager.getInstance(this.activity).callback = new EcuFlashManager.FlashCallback() {

            @Override
			public final void onResult(int resultCode, Object resultData) {
                Logger2.info("remote_diag", "downLoadResult code :" + resultCode + " object:" + resultData);
                // 100 closes the dialog and opens the picker with remote flag 1, 101 shows the
                // dialog with status down_state_3, and 102 carries an Integer percent.
                if (resultCode == 100) {
                    progressDialog.dismiss();
                    EcuFlashController.openFileSelector(EcuFlashController.this, activity, 1);
                } else if (resultCode == 101) {
                    progressDialog.setStatusText(R.string.down_state_3);
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                } else if (resultCode == 102) {
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    Integer integer = (Integer) resultData;
                    progressDialog.setProgress(integer);
                    // Only a percent of exactly 100 closes the dialog; for example, 40 just moves
                    // the bar.
                    if (100 == integer) {
                        progressDialog.dismiss();
                    }
                } else {
                    // Any other code ends the session. Only code 0, with resultData naming an
                    // existing file, counts as success and gives downStatus 1 and that file's
                    // name. Code 0 with a vanished path is reported as a failed download with an
                    // empty name.
                    progressDialog.dismiss();
                    String fileName = "";
                    int downStatus = 0;
                    if (resultCode == 0) {
                        File file = new File((String) resultData);
                        if (file.exists()) {
                            fileName = file.getName();
                            downStatus = 1;
                            progressDialog.dismiss();
                        }
                    }
                    String msg = downStatus == 1 ? "Download successful" : "Brush file download failed";
                    sendFlashResult(resultCode, msg, fileName, (String) resultData, downStatus, diagnoseView);
                }
            }

            public final void updateLoading(boolean loading, String msg) {
                if (loading) {
                    LoadingDialog.showLoadingDialog(EcuFlashController.this.activity, msg, false);
                } else {
                    LoadingDialog.dismissCurrent(EcuFlashController.this.activity);
                }
            }

            public final void sendCommand(String command) {
                MessageCenter.getInstance().send("remote_ecu_flash_cmd", command);
            }

            // Lets the manager reopen the picker with its own flag instead of the fixed 1 that
            // code 100 uses.
            public final void openFileSelector(int remoteSelectFlag) {
                EcuFlashController.openFileSelector(EcuFlashController.this, activity, remoteSelectFlag);
            }
        };
        // Unless the diagnose controller reports stopped, nothing happens beyond installing the
        // callback.
        if (DiagnoseController.getInstance().isStopped()) {
            if (!TextUtils.isEmpty(filePath)) {
                final File filePathFile = new File(filePath);
                if (filePathFile.exists()) {
                    LoadingDialog.showLoadingDialog(activity, activity.getString(com.launch.core.R.string.ecu_tip_1), false);
                    String uploadFileUrl = NetworkUtils.getUrlConfig(activity, "ali_upload_file", "http://upload.example/Home/HttApi/uploadFile");
                    // Status 4 goes to the manager before the upload starts; status 1 follows only
                    // after a successful upload.
                    EcuFlashManager.getInstance(activity).sendFlashStatus(4, "", "", 0);
                    String uploadFilePath = filePath;
                    ResponseCallback uploadCallback = new ResponseCallback() {

                        // On code 0 it passes resultData, plus the package id and function type,
                        // to the manager with status 1; any other code reports -3 to the diagnose
                        // side.
                        @Override
						public final void onResult(int resultCode, Object resultData) {
                            LoadingDialog.dismissCurrent(EcuFlashController.this.activity);
                            if (resultCode == 0) {
                                LoadingDialog.showLoadingDialog(EcuFlashController.this.activity, EcuFlashController.this.activity.getString(com.launch.core.R.string.ecu_tip_2), false);
                                EcuFlashManager instance = EcuFlashManager.getInstance(EcuFlashController.this.activity);
                                instance.packageId = packageId;
                                instance.functionType = functionType;
                                EcuFlashManager.getInstance(EcuFlashController.this.activity).sendFlashStatus(1, (String) resultData, filePathFile.getName(), 0);
                                return;
                            }
                            sendFlashResult(-3, "upload file failed", filePathFile.getName(), filePath, 0, diagnoseView);
                        }
                    };
                    File sourceFile = new File(uploadFilePath);
                    // A missing file calls the upload callback directly with -2, which is non-zero
                    // and so ends in sendFlashResult with -3.
                    if (!sourceFile.exists()) {
                        uploadCallback.onResult(-2, "uploadCustomBraleVia file not exists:" + uploadFilePath);
                        Logger2.info("remote_diag", "uploadCustomBraleVia file not exists");
                    } else {
                        // The encoded path becomes the multipart file name; if encoding fails, the
                        // raw path is sent.
                        try {
                            uploadFilePath = URLEncoder.encode(uploadFilePath, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        Logger2.info("remote_diag", "uploadFileToAli serviceUrl:" + uploadFileUrl);
                        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                        bodyBuilder.setType(MultipartBody.FORM);
                        bodyBuilder.addFormDataPart("project_name", "hd_pro");
                        bodyBuilder.addFormDataPart("file", uploadFilePath, RequestBody.create(MediaType.Companion.parse("*/*"), sourceFile));
                        MultipartBody body = bodyBuilder.build();
                        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                        // maxRetries is used as both the connect and the read timeout in seconds;
                        // for example, 30 gives 30-second timeouts.
                        long timeoutSeconds = this.maxRetries;
                        TimeUnit unit = TimeUnit.SECONDS;
                        clientBuilder.connectTimeout(timeoutSeconds, unit);
                        clientBuilder.readTimeout(this.maxRetries, unit);
                        OkHttpClient client;
                        // If either configure step throws, a default client is used instead,
                        // without the timeouts set above.
                        try {
                            HttpInitializer.configure(clientBuilder, context);
                            HttpInitializer.configureSecurity(clientBuilder, context);
                            client = clientBuilder.build();
                        } catch (Exception e) {
                            e.printStackTrace();
                            client = new OkHttpClient();
                        }
                        Request.Builder requestBuilder = new Request.Builder();
                        requestBuilder.url(uploadFileUrl);
                        requestBuilder.post(body);
                        Call call = client.newCall(requestBuilder.build());
                        // The request runs asynchronously, and DownloadCallback forwards its
                        // outcome to uploadCallback.
                        DownloadCallback responseCallback = new DownloadCallback(this, uploadCallback);
                        call.enqueue(responseCallback);
                    }
                } else {
                    // A non-empty path that is not on disk is reported as -2, and the manager is
                    // never contacted.
                    sendFlashResult(-2, "file does not exist", "", filePath, 0, diagnoseView);
                }
            } else {
                // An empty path means there is no local file: the manager gets the package id and
                // function type and starts with status 0.
                LoadingDialog.showLoadingDialog(activity, activity.getString(com.launch.core.R.string.ecu_tip_2), false);
                EcuFlashManager instance = EcuFlashManager.getInstance(activity);
                instance.packageId = packageId;
                instance.functionType = functionType;
                instance.sendFlashStatus(0, "", "", 0);
            }
        }
    }

    /**
     * Builds a mode 0x9300 object with one file_info entry, in which saveStatus fills both
     * down_sta and save_sta. It frames the object and passes it to diagnoseView.sendBytes with
     * "82".
     */
    public final void sendFlashResult(int resultCode, String errorMsg, String fileName, String filePath, int saveStatus, DiagnoseView diagnoseView) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mode", "0x9300");
            jsonObject.put("code", resultCode);
            jsonObject.put("code_ver", 2);
            jsonObject.put("msg", errorMsg);

            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            object.put("file_name", fileName);
            object.put("down_sta", saveStatus);
            object.put("save_sta", saveStatus);
            object.put("file_path", filePath);
            array.put(object);
            jsonObject.put("file_info", array);
            Logger2.info("remote_diag", " jsonObject:" + jsonObject);
            // getBytes uses the platform default charset, so the length counts encoded bytes
            // rather than characters.
            byte[] body = jsonObject.toString().getBytes();
            byte[] newBytes = new byte[body.length + 3];

            // Frame: one zero byte, two-byte big-endian length, then the JSON payload
            newBytes[0] = 0x00;
            // len is the payload length: a 300-byte payload gives 0x012C, so bytes 1 and 2 are
            // 0x01 and 0x2C and the frame is 303 bytes. Only the low 16 bits are kept.
            int len = newBytes.length - 3;
            newBytes[1] = (byte) ((len >> 8) & 0xFF);
            newBytes[2] = (byte) (len & 0xFF);
            System.arraycopy(body, 0, newBytes, 3, body.length);
            Logger2.info("remote_diag", "******反馈给诊断的数据 ****new******:" + ByteHexHelper.bytesToHexString(newBytes) + " len:" + newBytes.length);

            diagnoseView.sendBytes("82", newBytes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The title string comes from instance.activity, while the intent starts from the activity
     * argument. It opens CommonModelActivity hosting BraleViaFragment with the given
     * remoteSelectFlag, using a new task and single-top so an existing top instance is reused.
     */
    public static void openFileSelector(EcuFlashController instance, Activity activity, int remoteSelectFlag) {
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", BraleViaFragment.class.getName());
        bundle.putString("title", instance.activity.getString(R.string.no_select_file));
        bundle.putInt("remoteSelectFlag", remoteSelectFlag);
        Intent intent = new Intent(activity, CommonModelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
