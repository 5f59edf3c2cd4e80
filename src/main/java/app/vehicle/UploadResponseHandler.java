package app.vehicle;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.LoadingDialog;
import http.ResponseCallback;
import logging.Logger2;

/**
 * Answer of the compressed report upload ("upload_compressed_report"): closes the loading dialog
 * shown for the request, then passes code 0 with a Bundle (report_url, report_url_id, isSuccess)
 * when the service answered code 0, else -2 with the reply text. The answer's "data" is either an
 * object with report_url and diagnose_record_id, or the address itself (as for the item upload).
 */
public final class UploadResponseHandler implements ResponseCallback {
    public final ReportUploader uploader;
    public final ResponseCallback callback;

    public UploadResponseHandler(ReportUploader uploader, ResponseCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onResult(int code, Object result) {
        LoadingDialog.dismissCurrent(uploader.context);
        String json = result == null ? "" : result.toString();
        Logger2.log("devlog", "upload_compressed_report answer:" + json);
        if (code == 0) {
            try {
                JSONObject object = new JSONObject(json);
                if (object.getInt("code") == 0) {
                    Bundle bundle = new Bundle();
                    String data = object.optString("data");
                    if (data.contains("{")) {
                        JSONObject report = new JSONObject(data);
                        bundle.putString("report_url", report.optString("report_url"));
                        bundle.putString("report_url_id", report.optString("diagnose_record_id"));
                    } else {
                        bundle.putString("report_url", data);
                    }
                    bundle.putBoolean("isSuccess", true);
                    callback.onResult(0, bundle);
                    return;
                }
            } catch (JSONException e) {
                Logger2.warn("devlog", "upload_compressed_report answer unreadable: " + e);
            }
        }
        callback.onResult(-2, json);
    }
}
