package app.repository;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

import app.diagnose4.DiagnosticLogHelper.LogFileInfo;
import app.model3.DiagFileRecordResponse;
import app.net2.BaseResponse2;
import app.net2.BaseService;
import http.RequestException;
import http.RequestParams;

/**
 * Sends the device's diagnostic logs and data-collect records to the log service and reads the
 * uploaded log history back. Every call runs on the caller's background thread; a reply that
 * cannot be read gives null.
 */
public class LogHistoryRepository extends BaseService {

    public LogHistoryRepository(Context context) {
        super(context);
    }

    /** One page of the logs uploaded for the serial number. */
    public DiagFileRecordResponse queryDiagLogHistory(String serialNo, int pageIndex) throws RequestException {
        RequestParams params = new RequestParams();
        params.put("serialNo", serialNo);
        params.putInt("pageNo", pageIndex);
        return post(getUrlByKey("query_diag_log_history"), params, DiagFileRecordResponse.class);
    }

    /** Uploads the zipped log (the zip beside the record when there is one), with its vehicle details. */
    public BaseResponse2 uploadLogFile(LogFileInfo info, Bundle extras) throws RequestException {
        RequestParams params = newLogParams(info, extras);
        putFile(params, info);
        return post(getUrlByKey("upload_diag_log_file"), params, BaseResponse2.class);
    }

    /**
     * Uploads the zipped log of a feedback: the user's description of the problem, the feedback
     * flag, the language ("ZH" or "EN") and the question type.
     */
    public BaseResponse2 upload(LogFileInfo info, String problem, String flag, String lang, String questionCode)
            throws RequestException {
        Bundle extras = new Bundle();
        extras.putString("problem", problem);
        extras.putString("flag", flag);
        extras.putString("lang", lang);
        extras.putString("questionType", questionCode);
        return uploadLogFile(info, extras);
    }

    /** Uploads a data-collect recording together with who made it and on which system and function. */
    public BaseResponse2 uploadCollectRecord(LogFileInfo info, Bundle extras) throws RequestException {
        RequestParams params = newLogParams(info, extras);
        params.putInt("fileType", info.getFile_type());
        putFile(params, info);
        return post(getUrlByKey("upload_collect_record"), params, BaseResponse2.class);
    }

    private RequestParams newLogParams(LogFileInfo info, Bundle extras) {
        RequestParams params = new RequestParams();
        params.put("serialNo", info.getDeviceSN());
        params.put("softPackageId", info.getParentSoftPackageId());
        params.put("vehicleSoftName", info.getVehicleSoftname());
        params.put("make", info.getVehicleMake());
        params.put("model", info.getVehicleModel());
        params.put("year", info.getVehicleYear());
        params.put("vin", info.getVehicleVin());
        params.put("createDate", String.valueOf(info.getCreateDate()));
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    params.put(key, String.valueOf(value));
                }
            }
        }
        return params;
    }

    private void putFile(RequestParams params, LogFileInfo info) throws RequestException {
        String path = info.getZipFilePath();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            path = info.getFullFilePath();
        }
        try {
            params.putFile("file", new File(path));
        } catch (FileNotFoundException e) {
            throw new RequestException(e);
        }
    }

    private <T> T post(String url, RequestParams params, Class<T> type) throws RequestException {
        String reply = postString(url, params);
        return TextUtils.isEmpty(reply) ? null : parseJson(reply, type);
    }
}
