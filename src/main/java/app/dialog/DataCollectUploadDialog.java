/*
 * Collects the uploader's name and phone, plus system and function names for diagnose recordings,
 * then zips and uploads a recorded data file. The work runs through RequestManager in three steps.
 * The constructor requests the record for the given .dat file, the confirm button requests a zip
 * of the record's folder, and a successful zip triggers the upload request. doInBackground,
 * onSuccess and onFailure switch on the same request codes, and collectRecord, filled by the first
 * step, is read by the later two. When the upload fails or no network is available, the entered
 * details are saved next to the data file and the dialog closes.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.net2.BaseResponse2;
import app.diagnose.stats.FileUtils;
import app.diagnose.stats.ZipUtils;
import app.diagnose4.DiagnosticLogHelper;
import app.diagnose4.DiagnosticLogHelper.LogFileInfo;
import http.RequestException;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.repository.LogHistoryRepository;
import request.RequestManager;
import request.ResultCallback;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.ClearEditText;
import com.renvenix.x431pro.widget.ListDropDownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录制数据上传Dialog
 */
public final class DataCollectUploadDialog extends BaseDialog implements ResultCallback {
    /**
     * Request codes passed to sendRequest and matched in doInBackground, onSuccess and onFailure;
     * the chain runs file path, then zip, then upload.
     */
    private static final int REQUESTCODE_UPLOAD_COLLECT_FILE = 4752;
    private static final int REQUESTCODE_GET_COLLECT_ZIP_DIR = 4753;
    private static final int REQUESTCODE_GET_COLLECT_ZIP_FILE_PATH = 4754;
    /**
     * Bundle key read in the constructor and reused as the sub type field name in the failure JSON
     * and the upload bundle; value 1 marks a diagnose recording.
     */
    private static final String DIALOG_DATA_COLLECT_SUB_TYPE = "dataCollectSubType";
    private static final int DIALOG_DATA_COLLECT_SUB_TYPE_DIAGNOSE = 1;
    private static final String DATA_COLLECT_FILE_NAME = "data_collect_file_name";
    /**
     * Preference keys that hold the last entered name and phone, so the fields are prefilled the
     * next time the dialog opens.
     */
    private static final String KEY_COLLECT_INPUT_NAME_INFO = "collect_input_name_info_key";
    private static final String KEY_COLLECT_INPUT_MOBILE_INFO = "collect_input_mobile_info_key";

    public final Context context24;
    public final PreferenceHelper preferences;
    public final View contentView;
    public final TextView vehicleInfoView;
    public ListDropDownEditText functionNameEdit;
    public ListDropDownEditText systemNameEdit;
    public final ClearEditText nameEdit;
    public final ClearEditText mobileEdit;
    /**
     * Static, so every instance shares it; the system name drop-down is given this list, and it is
     * cleared on both the upload success and failure paths.
     */
    public static ArrayList<String> systemNames = new ArrayList<String>();
    public ArrayList<String> functionNames = new ArrayList<String>();
    public int subType = -1;
    public RequestManager uploadRequester;
    public MessageDialog exitDialog;
    public final String fileName;
    /**
     * Filled from the first request's result; the zip and upload steps read it, so they rely on
     * that request having returned a non-null record.
     */
    public LogFileInfo collectRecord;
    public String userName;
    public String userMobile;
    public String systemName;
    public String functionName;
    public final boolean isDiagnoseCollect;

    public DataCollectUploadDialog(Context context, Bundle bundle) {
        super(context);
        this.context24 = context;
        uploadRequester = RequestManager.getInstance(context);
        preferences = PreferenceHelper.getInstance(context);
        setTitle(R.string.data_collection_upload);
        // The sub type is read twice from the same key: once to decide isDiagnoseCollect, and once
        // into subType for logging, the failure file and the upload bundle.
        int mTypeValue = bundle.getInt(DIALOG_DATA_COLLECT_SUB_TYPE, 0);
        isDiagnoseCollect = mTypeValue == DIALOG_DATA_COLLECT_SUB_TYPE_DIAGNOSE;
        fileName = bundle.getString(DATA_COLLECT_FILE_NAME);
        subType = bundle.getInt(DIALOG_DATA_COLLECT_SUB_TYPE, 0);
        Logger2.info("devtag", "是否数据采集对话框mLogName：" + fileName + " 采集类型:" + subType);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_collect_log_info, null);
        // The system and function drop-downs are only looked up for diagnose recordings; in other
        // modes both fields stay null, and onClick only uses them when isDiagnoseCollect is true.
        if (isDiagnoseCollect) {
            contentView.findViewById(R.id.view_diagnose_info).setVisibility(View.VISIBLE);
            systemNameEdit = contentView.findViewById(R.id.edit_system_name);
            functionNameEdit = contentView.findViewById(R.id.edit_function_name);
            systemNameEdit.setView(systemNameEdit);
            functionNameEdit.setView(functionNameEdit);
            systemNameEdit.setEnabled(true);
            functionNameEdit.setEnabled(true);
            systemNameEdit.setList(systemNames);
            // Function names come from a fixed resource array, so a selection from the list is
            // required whenever that array has entries.
            String[] fNames = context.getResources().getStringArray(R.array.data_collect_function_item_array);
            Collections.addAll(functionNames, fNames);
            functionNameEdit.setList(functionNames);
        }
        vehicleInfoView = contentView.findViewById(R.id.tv_log_vehicle_info);
        TextView cancelButton = contentView.findViewById(R.id.btn_exit_upload);
        Button confirmButton = contentView.findViewById(R.id.btn_start_upload);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        nameEdit = contentView.findViewById(R.id.edit_collect_name);
        mobileEdit = contentView.findViewById(R.id.edit_collect_mobile);
        // 上次输入的姓名和手机号
        nameEdit.setText(preferences.getString(KEY_COLLECT_INPUT_NAME_INFO, ""));
        mobileEdit.setText(preferences.getString(KEY_COLLECT_INPUT_MOBILE_INFO, ""));
        // Starts the first step, looking up the record for fileName; if none is found, onSuccess
        // dismisses the dialog.
        sendRequest(REQUESTCODE_GET_COLLECT_ZIP_FILE_PATH, false);
        // Back and outside touch cannot dismiss the dialog, so it closes only through the buttons
        // or the request callbacks.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public final View getCustomView() {
        return contentView;
    }

    // 在提示前缀后追加资源文字
    private static String appendResString(Context context, int resId, StringBuilder builder) {
        return builder.append(context.getString(resId)).toString();
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        boolean isOk = true;
        if (v.getId() == R.id.btn_start_upload) {
            // Checks run in order and stop at the first failure: empty name, then empty phone,
            // then phone format. The name label has its colon stripped before it is used in the
            // toast.
            if (StringUtils.isEmpty(userName = nameEdit.getText().toString())) {
                NToast.shortToast(context24, appendResString(context24, R.string.content_can_not_null, new StringBuilder().append(
                        context24.getString(R.string.data_collection_user_name).replace(":", ""))));
                isOk = false;
            } else if (StringUtils.isEmpty(userMobile = mobileEdit.getText().toString())) {
                NToast.shortToast(context24, appendResString(context24, R.string.content_can_not_null, new StringBuilder().append(
                        context24.getString(R.string.register_hint_phone))));
                isOk = false;
            } else if (!StringUtils.isPhone(userMobile)) {
                NToast.shortToast(context24, context24.getString(R.string.mine_bind_phone_error));
                isOk = false;
            } else {
                // Name and phone are saved as soon as they pass validation, even if a later system
                // or function check fails.
                preferences.putString(KEY_COLLECT_INPUT_NAME_INFO, userName);
                preferences.putString(KEY_COLLECT_INPUT_MOBILE_INFO, userMobile);

                if (isDiagnoseCollect) {
                    // When the shared system list has entries, the user must pick one (position -1
                    // means nothing is picked); with an empty list the typed text is used instead,
                    // which may be empty.
                    if (systemNames.size() > 0) {
                        if (systemNameEdit.getSelectItemPostion() == -1) {
                            NToast.shortToast(context24, context24.getString(R.string.data_collection_system_name_tip));
                            isOk = false;
                        } else {
                            systemName = systemNames.get(systemNameEdit.getSelectItemPostion());
                        }
                    } else {
                        systemName = systemNameEdit.getText().toString();
                    }
                    // The function check only runs if the system check passed, so at most one tip
                    // is shown per click.
                    if (isOk) {
                        if (functionNames.size() > 0) {
                            if (functionNameEdit.getSelectItemPostion() == -1) {
                                NToast.shortToast(context24, context24.getString(R.string.data_collection_function_name_tip));
                                isOk = false;
                            } else {
                                functionName = functionNames.get(functionNameEdit.getSelectItemPostion());
                            }
                        } else {
                            functionName = functionNameEdit.getText().toString();
                        }
                    }
                }
            }
            if (isOk) {
                // Without network the upload is not attempted; the details are written to the
                // failure file and the dialog closes.
                if (!NetworkUtils.isNetworkAvailable(context24)) {
                    handleUploadFailure(context24.getString(R.string.common_network_unavailable) + ",");
                } else {
                    // Starts the zip step; the loading indicator stays until onSuccess or
                    // onFailure for that code dismisses it.
                    sendRequest(REQUESTCODE_GET_COLLECT_ZIP_DIR, false);
                    LoadingDialog2.showLoading(context24);
                }
            }
        } else if (v.getId() == R.id.btn_exit_upload) {
            // Prevents repeated taps from stacking a second exit confirmation while one is already
            // showing.
            if (exitDialog == null || !exitDialog.isShowing()) {
                MessageDialog dialog = new MessageDialog(context24, R.string.drop_collect_upload_trip);
                exitDialog = dialog;
                dialog.applyButtonTheme(2);
                dialog.setSecondButton(R.string.no, false, new DismissClickListener(this));
                dialog.setFirstButton(R.string.yes, true, new DismissClickListener2(this));
                exitDialog.show();
            }
        }
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Saves the entered details as JSON beside the data file, shows the reason with a hint naming
     * the data manager screen, clears the shared system list and closes the dialog.
     */
    public final void handleUploadFailure(String tips) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userName", userName);
            jsonObj.put("userMoblie", userMobile);
            jsonObj.put("systemName", systemName);
            jsonObj.put("functionName", functionName);
            jsonObj.put(DIALOG_DATA_COLLECT_SUB_TYPE, subType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The side file name comes from the data file name. For example, "trip.dat" becomes
        // "trip_fun.txt" for a diagnose recording and "trip_study.txt" otherwise.
        FileUtils.writeFile(jsonObj.toString(), fileName.replace(".dat", isDiagnoseCollect ? "_fun.txt" : "_study.txt"));
        // tips is used as a prefix, so callers pass either an empty string or a reason ending in a
        // comma.
        NToast.longToast(context24, new StringBuilder(tips).append(context24.getString(R.string.data_collection_upload_failed_tip, context24.getString(R.string.data_manager))).toString());
        systemNames.clear();
        dismiss();
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        Object result = null;
        LogFileInfo record = null;
        switch (requestCode) {
            case REQUESTCODE_GET_COLLECT_ZIP_FILE_PATH:
                File mFile = new File(fileName);
                // A record is built only when the file exists and its name contains ".dat";
                // otherwise the result is null and onSuccess dismisses the dialog.
                if (mFile.exists() && mFile.getName().contains(".dat")) {
                    record = DiagnosticLogHelper.createLogFileInfo(mFile);
                }
                result = record;
                break;
            case REQUESTCODE_GET_COLLECT_ZIP_DIR:
                try {
                    // The zip name is the device serial, then the vehicle soft name, then the
                    // record's creation time as 14 digits (yyyyMMddHHmmss), placed under the log
                    // path.
                    String suffix = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date(collectRecord.getCreateDate()));
                    String savePath = PathUtils.getLogPath() + "/" + collectRecord.getDeviceSN() + collectRecord.getVehicleSoftname() + suffix + ".zip";
                    ZipUtils.zipDirectory(collectRecord.getFullFilePath(), savePath);
                    collectRecord.setZipFilePath(savePath);
                    result = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
                break;
            case REQUESTCODE_UPLOAD_COLLECT_FILE:
                // The upload bundle uses the same field names and values as the failure JSON
                // written by handleUploadFailure.
                Bundle bundle = new Bundle();
                bundle.putString("userName", userName);
                bundle.putString("userMoblie", userMobile);
                bundle.putString("systemName", systemName);
                bundle.putString("functionName", functionName);
                bundle.putInt(DIALOG_DATA_COLLECT_SUB_TYPE, subType);
                result = new LogHistoryRepository(context24).uploadCollectRecord(collectRecord, bundle);
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case REQUESTCODE_GET_COLLECT_ZIP_FILE_PATH:
                collectRecord = (LogFileInfo) result;
                if (collectRecord != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(getContext().getString(R.string.my_customer_car_brand));
                    builder.append(valueOrDash(collectRecord.getVehicleMake())).append("  ");
                    // When AppUtils.isPad is true, only make and VIN are shown; otherwise model
                    // and year are also included. Each empty value is shown as --, so a missing
                    // VIN renders the VIN label followed by --.
                    if (!AppUtils.isPad(getContext())) {
                        builder.append(getContext().getString(R.string.my_customer_car_model));
                        builder.append(valueOrDash(collectRecord.getVehicleModel())).append("  ");
                        builder.append(getContext().getString(R.string.my_customer_car_year));
                        builder.append(valueOrDash(collectRecord.getVehicleYear())).append("  ");
                    }
                    builder.append(getContext().getString(R.string.my_customer_car_vin));
                    builder.append(valueOrDash(collectRecord.getVehicleVin()));
                    vehicleInfoView.setText(builder.toString());
                } else {
                    dismiss();
                }
                break;
            case REQUESTCODE_GET_COLLECT_ZIP_DIR:
                LoadingDialog2.dismissLoading(context24);
                // Only a Boolean true from the zip step continues; false or null shows the
                // create-file error and leaves the dialog open.
                if (!Boolean.TRUE.equals(result)) {
                    NToast.shortToast(context24, R.string.diagnosticLog_create_file_err, Gravity.CENTER);
                    return;
                }
                Logger2.info("devtag", "日志压缩成功");
                // The log folder must exist before uploading, because the zip was written there.
                if (!new File(PathUtils.getLogPath()).exists()) {
                    NToast.shortToast(context24, R.string.diagnosticLog_create_file_err, Gravity.CENTER);
                    return;
                }
                // The upload request is sent with the full-screen flag set, unlike the two earlier
                // steps.
                sendRequest(REQUESTCODE_UPLOAD_COLLECT_FILE, true);
                LoadingDialog2.showLoading(context24);
                break;
            case REQUESTCODE_UPLOAD_COLLECT_FILE:
                BaseResponse2 response = (BaseResponse2) result;
                // Response code 10000 counts as success; anything else, including a null response,
                // goes to the failure path.
                if (response != null && 10000 == response.getCode()) {
                    // On success, the recorded data at the record's full path is deleted and the
                    // log folder holding the zip is emptied.
                    FileUtils.deleteFile(collectRecord.getFullFilePath());
                    LoadingDialog2.dismissLoading(context24);
                    // 上传成功后清空 车辆日志路径
                    FileUtils.clearDirectory(PathUtils.getLogPath());
                    NToast.shortToast(context24, R.string.collection_data_upload_success);
                    LoadingDialog2.dismissLoading(context24);
                    systemNames.clear();
                    dismiss();
                } else {
                    LoadingDialog2.dismissLoading(context24);
                    // 上传失败后清空 车辆日志路径
                    FileUtils.clearDirectory(PathUtils.getLogPath());
                    // A null response gives an empty prefix; otherwise the server message plus a
                    // comma is placed before the failure tip.
                    handleUploadFailure(response == null ? "" : response.getMsg() + ",");
                }
                break;
            default:
                break;
        }
    }

    public final String valueOrDash(String value) {
        return StringUtils.isEmpty(value) ? "--" : value;
    }

    @Override
    public final void onFailure(int requestCode, int state, Object result) {
        // Only a failed upload saves the details and closes the dialog; failures of the lookup or
        // zip steps just hide the loading indicator and leave the dialog open.
        if (requestCode == REQUESTCODE_UPLOAD_COLLECT_FILE) {
            LoadingDialog2.dismissLoading(context24);
            // 上传失败后清空 车辆日志路径
            FileUtils.clearDirectory(PathUtils.getLogPath());
            handleUploadFailure("");
        } else {
            LoadingDialog2.dismissLoading(context24);
        }
    }

    /**
     * All three steps go through this method, with this dialog as the callback for doInBackground,
     * onSuccess and onFailure.
     */
    public final void sendRequest(int requestCode, boolean isFullScreen) {
        uploadRequester.request(requestCode, isFullScreen, this);
    }
}
