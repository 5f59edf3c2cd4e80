/*
 * Uploads diagnosis data to a remote service and reports each outcome to a ResultCallback.
 * uploadDiagnoseData and upload store the payload and callback in shared fields, then send a
 * request tagged with one of two ids. doInBackground branches on that id: it either posts a signed
 * form, or posts the payload as a JSON body with retries. onSuccess and onFailure turn the parsed
 * reply or the error into one success flag and message. RealTimeUploadTask posts the same signed
 * form to a real-time endpoint on its own and discards the reply.
 */
package app.diagnose2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.x431.R;

import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.diagnose4.DiagnoseController;
import app.login.listener.NetworkRequestCallback;
import app.util5.LaunchLogger;
import app.util5.TrustedHttpClient;

import java.util.concurrent.ThreadPoolExecutor;

import http.RequestException;
import http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceHelper;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okhttp3.internal.connection.RealCall;

public final class DiagnoseUploader extends NetworkRequestCallback {
    /**
     * Request ids passed to sendRequestWithFlag; doInBackground, onSuccess and onFailure all
     * switch on these two values and ignore any other id.
     */
    private static final int REQUEST_TRANSFER_DATA = 40961;
    private static final int REQUEST_DIAGNOSE_BASE_DATA = 40962;
    public boolean uploading;
    public final Handler mainHandler = new Handler();
    public ThreadPoolExecutor mExecutor = null;
    /**
     * Payload of the pending request, written by uploadDiagnoseData or upload and read later by
     * doInBackground, so a new call replaces a payload that an earlier request has not yet read.
     */
    public String content;
    /**
     * Diagnosis start in seconds, overwritten by every signed upload (including
     * RealTimeUploadTask) just before it is signed.
     */
    public long diagStartTime = 0;
    /**
     * May be null, in which case onSuccess and onFailure return without reporting anything.
     */
    public ResultCallback callback = null;

    /**
     * Each instance carries its own content rather than the shared field, and posts it with a
     * blocking call on whatever thread runs it.
     */
    public final class RealTimeUploadTask implements Runnable {
        public String content;

        public RealTimeUploadTask(String content) {
            this.content = content;
        }

        @Override
        public final void run() {
            String userId = PreferenceHelper.getInstance(DiagnoseUploader.this.context).get("user_id");
            String serialNo = PreferenceHelper.getInstance(DiagnoseUploader.this.context).get("serialNo");
            String data = this.content;
            String token = LoginHelper.getAccessTokenOrToken();
            // Uses the current report's start time when a report exists, otherwise the current
            // time in seconds; e.g. 12,345 ms gives 12.
            if (DiagnoseController.getInstance().getCurrentReport() != null) {
                DiagnoseUploader.this.diagStartTime = DiagnoseController.getInstance().getCurrentReport().getDiag_start_time();
            } else {
                DiagnoseUploader.this.diagStartTime = System.currentTimeMillis() / 1000;
            }
            String startTime = String.valueOf(DiagnoseUploader.this.diagStartTime);
            // The signature covers only the user id, serial number and start time concatenated,
            // keyed by the access token; the content is not signed.
            String sign = SignUtils.signContent(userId + serialNo + startTime, token);
            // Key/value pairs of the form
            String[] params = {"user_id", userId, "serial_number", serialNo, "diagnose_start_time", startTime, "content", data, "sign", sign};
            ApiConfig apiConfig = new ApiConfig(DiagnoseUploader.this.context);
            RequestParams requestParams = new RequestParams(null);
            // Copies the ten-entry array as five key/value pairs: i = 3 gives keyIndex 6, key
            // "content" and value params[7].
            for (int i = 0; i < 5; i++) {
                int keyIndex = i * 2;
                requestParams.put(params[keyIndex], params[keyIndex + 1]);
            }
            try {
                // The parsed reply is discarded and a RequestException is only printed, so nobody
                // learns this task's outcome.
                apiConfig.parseJson(apiConfig.httpClient.post(apiConfig.mUseProductionUrl ? "https://service.vendor.example/Home/MaintainStation/uploadDiagnoseRealTimeData" : "http://test.vendor.example/Home/MaintainStation/uploadDiagnoseRealTimeData", requestParams), UploadResponse.class);
            } catch (RequestException e) {
                e.printStackTrace();
            }
        }
    }

    public DiagnoseUploader(Context context) {
        super(context);
    }

    @Override
    public final Object doInBackground(int tag) throws RequestException {
        if (tag != REQUEST_TRANSFER_DATA) {
            if (tag != REQUEST_DIAGNOSE_BASE_DATA) {
                return null;
            }
            String userId = PreferenceHelper.getInstance(this.context).get("user_id");
            String serialNo = PreferenceHelper.getInstance(this.context).get("serialNo");
            String data = this.content;
            String token = LoginHelper.getAccessTokenOrToken();
            this.diagStartTime = DiagnoseController.getInstance().getCurrentReport() != null
                    ? DiagnoseController.getInstance().getCurrentReport().getDiag_start_time()
                    : System.currentTimeMillis() / 1000L;
            String startTime = String.valueOf(this.diagStartTime);
            // Key/value pairs of the form
            String[] params = {"user_id", userId, "serial_number", serialNo, "diagnose_start_time", startTime, "content", data, "sign",
                    SignUtils.signContent(userId + serialNo + startTime, token)};
            // A new ApiConfig is built per request, so creating or deleting customDebug.ini takes
            // effect on the next upload.
            ApiConfig apiConfig = new ApiConfig(this.context);
            String url;
            if (apiConfig.mUseProductionUrl) {
                url = "https://service.vendor.example/Home/MaintainStation/uploadDiagnoseBaseData";
            } else {
                url = "http://test.vendor.example/Home/MaintainStation/uploadDiagnoseBaseData";
            }
            UploadResponse uploadResponse = null;
            try {
                LaunchLogger.d(ApiConfig.TAG, "getPostResponse..params=" + params + "---url=" + url);
                RequestParams requestParams = new RequestParams(null);
                for (int i = 0; i < 5; i++) {
                    int keyIndex = i * 2;
                    requestParams.put(params[keyIndex], params[keyIndex + 1]);
                    LaunchLogger.d(ApiConfig.TAG, "uploadFykcDataStream..key=" + params[keyIndex] + "---value=" + params[keyIndex + 1]);
                }
                // Blocking form post; a RequestException is caught below and leaves uploadResponse
                // null.
                String response = apiConfig.httpClient.post(url, requestParams);
                LaunchLogger.d(ApiConfig.TAG, "getPostResponse..response=" + response);
                uploadResponse = apiConfig.parseJson(response, UploadResponse.class);
            } catch (RequestException e) {
                e.printStackTrace();
            }
            return uploadResponse;
        }
        // Transfer branch: the content goes out unchanged as a JSON body, with no user id or
        // signature added.
        ApiConfig apiConfig = new ApiConfig(this.context);
        String data = this.content;
        String url;
        if (apiConfig.mUseProductionUrl) {
            url = "https://service.vendor.example/Home/Open/transferPartnerData";
        } else {
            url = "http://test.vendor.example:8000/Home/Open/transferPartnerData";
        }
        OkHttpClient client = TrustedHttpClient.getInstance().defaultClient;
        MediaType mediaType = okhttp3.MediaType.get("application/json; charset=utf-8");
        LaunchLogger.d(ApiConfig.TAG, "getPostResponse..params=" + data + "---url=" + url);
        // OkHttp encodes the string with the charset named in the media type, here UTF-8.
        RequestBody requestBody = RequestBody.create(mediaType, data);
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(requestBody);
        Request request = builder.build();
        TransferResponse transferResponse = null;
        // Up to three attempts until the server answers successfully
        for (int attempt = 0; attempt < 3; attempt++) {
            // OkHttp lets a Call execute only once, so every attempt needs a new Call from the
            // same Request.
            Call call = client.newCall(request);
            try {
                Response response = ((RealCall) call).execute();
                // The body is read before the status check so that error bodies are logged too;
                // any exception moves on to the next attempt.
                String body = response.body().string();
                LaunchLogger.d(ApiConfig.TAG, "getPostResponse..response.." + response.isSuccessful() + "--body=" + body);
                // A non-2xx status does not stop the loop; e.g. two 500 replies and then a 200
                // return the reply parsed from the third request, while three failures leave null.
                if (response.isSuccessful()) {
                    transferResponse = apiConfig.parseJson(body, TransferResponse.class);
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LaunchLogger.d(ApiConfig.TAG, e.getMessage());
            }
        }
        return transferResponse;
    }

    @Override
    public final void onSuccess(int requestId, Object result) {
        boolean success = false;
        String message;
        switch (requestId) {
            case REQUEST_TRANSFER_DATA:
                TransferResponse transferResponse = (TransferResponse) result;
                // A null reply and a null callback share this branch; with no callback it returns,
                // otherwise the reply was null and a fixed server-error text is reported.
                if (transferResponse == null || this.callback == null) {
                    ResultCallback resultCallback = this.callback;
                    if (resultCallback != null) {
                        success = false;
                        message = "服务器异常，请求失败";
                        break;
                    } else {
                        return;
                    }
                } else {
                    // Success means code "1", compared ignoring case; the server's message is
                    // passed on either way.
                    success = "1".equalsIgnoreCase(transferResponse.getCode());
                    message = transferResponse.getMessage();
                    break;
                }
            case REQUEST_DIAGNOSE_BASE_DATA:
                UploadResponse uploadResponse = (UploadResponse) result;
                if (uploadResponse == null || this.callback == null) {
                    ResultCallback resultCallback = this.callback;
                    if (resultCallback == null) {
                        return;
                    }
                    message = this.context.getString(R.string.service_error);
                    success = false;
                    break;
                } else if (uploadResponse.getCode() != 0) {
                    this.callback.onResult(false, uploadResponse.getMsg());
                    return;
                } else {
                    // With code 0, data is itself a JSON string whose integer "result" decides
                    // success; e.g. {"result":1,"message":"ok"} gives onResult(true, "ok").
                    if (!TextUtils.isEmpty(uploadResponse.getData())) {
                        try {
                            JSONObject jsonObject = new JSONObject(uploadResponse.getData());
                            this.callback.onResult(jsonObject.getInt("result") == 1, jsonObject.getString("message"));
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // success is still false from its initialization, so malformed data
                            // reports failure.
                            message = this.context.getString(R.string.fyck_service_error);
                            break;
                        }
                    } else {
                        message = this.context.getString(R.string.fyck_service_error);
                        success = false;
                        break;
                    }
                }
            default:
                return;
        }
        this.callback.onResult(success, message);
    }

    @Override
    public final void onFailure(int requestId, int errorType, Object msg) {
        super.onFailure(requestId, errorType, msg);
        switch (requestId) {
            case REQUEST_TRANSFER_DATA:
            case REQUEST_DIAGNOSE_BASE_DATA:
                ResultCallback resultCallback = this.callback;
                if (resultCallback != null) {
                    Context context = this.context;
                    int messageId = R.string.common_network_error;
                    if (errorType != -999) {
                        if (errorType == -400) {
                            context = this.context;
                            messageId = R.string.common_network_unavailable;
                        } else if (errorType != -200) {
                            return;
                        } else {
                            context = this.context;
                        }
                    }
                    resultCallback.onResult(false, context.getString(messageId));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Both fields must be set before sending because doInBackground and onSuccess read them, not
     * per-request copies.
     */
    public final void uploadDiagnoseData(String value, ResultCallback callback) {
        this.content = value;
        this.callback = callback;
        sendRequestWithFlag(REQUEST_DIAGNOSE_BASE_DATA, true);
    }

    /** Sends value as the partner-data transfer; the outcome goes to callback as with the base data. */
    public final void upload(String value, ResultCallback callback) {
        this.content = value;
        this.callback = callback;
        sendRequestWithFlag(REQUEST_TRANSFER_DATA, true);
    }
}
