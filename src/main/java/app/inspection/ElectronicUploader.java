/*
 * Uploads an electronic-control diagnostic report to a remote server through the RequestSender
 * request cycle. upload stores the report and listener in fields. Unless the report is already
 * marked uploaded, it either reports result 1 at once when offline or starts request 37394.
 * doInBackground posts the report's fields as form parameters and turns the server's JSON code
 * into a boolean, and onSuccess then marks the report uploaded or tries again. The callbacks read
 * report and resultListener from fields, so upload must run before any request, and a later upload
 * on the same instance replaces both.
 */
package app.inspection;

import app.net2.RequestSender;
import app.net2.ResultListener;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiService;
import apiclient.ServiceFactory;
import db.config.ConfigDbManager;
import core.DeviceSession;
import core.JsonParser;
import logging.Logger2;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;

import app.util5.AppUtils;
import app.util5.NetworkUtils;

public final class ElectronicUploader
        extends RequestSender {
    // 上传电控信息的请求id
    private static final int REQUEST_UPLOAD_ELECTRONIC = 37394;

    /**
     * The same Context given to the constructor, used both for the network check and for the HTTP
     * and config helpers in doInBackground.
     */
    public final Context context3;
    public ElectronicInfo report;//传进来的电控报告
    public int retryCount = 3;

    public final void upload(ElectronicInfo info, ResultListener listener) {
        resultListener = listener;
        report = info;
        Logger2.d("ElecUploader", "开始上传电控信息:" + report.toString());
        // An already-uploaded report sends nothing and calls neither listener method.
        if (report.isUpload()) {
            Logger2.d("ElecUploader", "电控信息已经上传过了，不需要再上传");
        } else {
            //1）发现电控信息尚未上传，则提交到远程
            if (NetworkUtils.isNetworkConnected(context3)) {
                sendRequest(REQUEST_UPLOAD_ELECTRONIC, true);
            } else {
                // Result code 1 here is the same code used for failed uploads in onFailure and
                // onSuccess, so the caller sees no difference between offline and failed.
                listener.onResult(1);
            }
        }
    }


    public ElectronicUploader(Context context) {
        super(context);
        this.context3 = context;
    }


    /**
     * For request 37394 it returns the Boolean from sendElectronicData, which onSuccess casts; any
     * other id returns true.
     */
    @Override
    public final Object doInBackground(int reqId) throws RequestException {
        if (reqId == REQUEST_UPLOAD_ELECTRONIC) {
            Context context = context3;
            HttpInitializer.init(context);
            HttpClient2 client = HttpClient2.getInstance(context);
            JsonParser.getInstance();
            DeviceSession.getInstance();
            ConfigDbManager configDbManager = ConfigDbManager.getInstance(context);
            ApiService apiService = ServiceFactory.getInstance(context).apiService;
            return sendElectronicData(client, report, configDbManager, context);
        }
        return true;
    }


    @Override
    public final void onFailure(int requestId, int errCode, Object errMsg) {
        switch (requestId) {
            case REQUEST_UPLOAD_ELECTRONIC:
                if (resultListener != null) {
                    resultListener.onResult(1);
                }
                break;
        }
    }


    @Override
    public final void onSuccess(int requestId, Object result) {
        switch (requestId) {
            case REQUEST_UPLOAD_ELECTRONIC:
                // A false value means the server answered with a nonzero code or unparsable JSON,
                // or the encoding or request step threw.
                boolean uploadSuccess = (boolean) result;
                if (uploadSuccess) {
                    // Setting the flag makes any later upload of this report stop at the isUpload
                    // check.
                    report.setUpload(true);
                    Logger2.d("ElecUploader", "*********电控数据上传成功********");
                    resultListener.onData(null);
                } else {
                    // retryCount is decremented before the check, so starting at 3 gives at most
                    // three attempts, with 5 s between them. It is restored to 3 only once the
                    // attempts run out, so reusing this instance after a success leaves fewer attempts.
                    if (--retryCount == 0) {
                        retryCount = 3;
                        Logger2.w("ElecUploader", "*********电控数据上传失败********");
                        resultListener.onResult(1);
                    } else {
                        try {
                            // The five-second wait happens inside this callback, before the next
                            // request is queued.
                            Thread.sleep(5000);
                            sendRequest(REQUEST_UPLOAD_ELECTRONIC, true);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
        }
    }

////////////////////////////////////////contact with remote server/////////////////////////////////////////////////////

    private boolean sendElectronicData(HttpClient2 client, ElectronicInfo report,
                                       ConfigDbManager configDbManager, Context context) {
        try {
            // The stored URL for this key wins, and the fixed URL is used only when the stored
            // value is null or empty.
            String url = configDbManager.getUrlByKey("uploadDiagnosticResult");
            if (TextUtils.isEmpty(url)) {
                url = "https://service.example/SmallSaas/Order/uploadDiagnosticResult?";
            }
            RequestParams params = new RequestParams(null);
            params.put("order_id", report.getOrder_id());
            // Null or empty text fields are sent as the literal string "NULL", while order_id and
            // report_url are put as they are.
            params.put("report_description", TextUtils.isEmpty(report.getmDescription()) ? "NULL" : report.getmDescription());
            params.put("report_fitting", TextUtils.isEmpty(report.getmFillting()) ? "NULL" : report.getmFillting());
            params.put("report_solution", TextUtils.isEmpty(report.getmSolution()) ? "NULL" : report.getmSolution());
            params.put("report_url", report.getReport_url());
            //需要多加一个字段type,它的值为2
            if (AppUtils.needsOrderType(context)) {
                params.put("type", "2");
            }
            // This log is written before diagnose_data is added, so it leaves out the report
            // content.
            Logger2.d("WorkOderAction", "uploadElectronicData params:" + params);
            // The content is URL-encoded as UTF-8 here before it goes into the params.
            String diagnose_data = URLEncoder.encode(report.getmContent(), "utf-8");
            params.put("diagnose_data", diagnose_data);
            String json = client.post(url, params);
            Logger2.w("WorkOderAction", "uploadElectronicData json:" + json);

            try {
                JSONObject jsonObject = new JSONObject(json);
                // Only code 0 counts as success, and a reply with no code field throws
                // JSONException, which ends in false.
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (UnsupportedEncodingException e) {
            Log.e("WorkOderAction", "--->电控上传失败UnsupportedEncodingException :" + e);
            e.printStackTrace();
        } catch (RequestException e) {
            Log.e("WorkOderAction", "--->电控上传失败:" + e);
            e.printStackTrace();
        }
        // Reached on any nonzero code or caught exception, so onSuccess receives false and counts
        // it as a failed attempt.
        return false;
    }
}
