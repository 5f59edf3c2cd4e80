/*
 * Sends three numbered server requests through RequestSender: 4643 queries paged condition data
 * for a package, 4642 uploads one record's fields, and 4641 uploads the record's local file.
 * queryConditions and uploadData store their arguments in public fields and then call sendRequest.
 * doInBackground reads those fields through the inner ConditionApi, and onSuccess or onFailure
 * route each result to dataCallback or callback4. For cmd records the upload is a chain: 4641 runs
 * first, and a non-empty returned URL is kept in downloadUrl before 4642 sends it along with the
 * record. downloadFile is separate: it streams a URL with OkHttp into the data directory of the
 * last queried package, showing a progress dialog and posting results back through a Handler. The
 * task keeps a single set of state, so each call replaces what the previous call stored.
 */
package app.bralevia;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.dialog.LoadingDialog;

import app.common.LoginHelper;

import app.common.toast.SignUtils;

import app.diag.VehicleDiagnoseHelper;

import app.diagnose.report.CommonCallback;

import app.diagnose4.DiagnoseController;

import app.util5.NetworkUtils;

import app.net2.BaseService;
import app.net2.RequestSender;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import prefs.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

import http.RequestException;
import http.RequestParams;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ConditionDataTask extends RequestSender {

    /**
     * Built once in the constructor and used only from doInBackground, for all three request IDs.
     */
    public final ConditionApi api;
    /**
     * The filter list for the current query; getConditionValue scans it, so it must be set by
     * queryConditions before request 4643 runs.
     */
    public ArrayList<ConditionItem> conditions;
    /**
     * Holds the package ID of the last query. It is sent as package_id and is also the directory
     * key that downloadFile writes under.
     */
    public String savePath;
    public String functionType;
    public Handler handler;
    /**
     * Set to the file URL returned by request 4641, and sent as down_load_url by request 4642.
     */
    public String downloadUrl;
    /**
     * Written on OkHttp's callback thread and read in the delayed Handler runnable, which decides
     * the result that is reported.
     */
    public boolean downloadSuccess = false;
    public String localFilePath;
    public DownloadProgressDialog progressDialog;
    public BooleanResultListener callback4;
    public ConditionDataListener dataCallback;
    /**
     * page and pageSize are copied into the request 4643 body as "page" and "size".
     */
    public int page = 1;
    /**
     * The record used by requests 4641 and 4642; uploadData replaces it on each call.
     */
    public ConditionDataInfo conditionInfo;
    public int pageSize = 10;

    public interface DownloadListener2 {
        void onDownloaded(String fileName);
    }


    public ConditionDataTask(Context context) {
        super(context);
        this.api = new ConditionApi(context);
    }

    public final void queryConditions(Activity activity, String packageId, int functionSelectType, int p, int s, final ArrayList<ConditionItem> list, final ConditionDataListener listener) {
        this.dataCallback = listener;
        this.savePath = packageId;
        functionType = functionSelectType + "";
        conditions = list;
        page = p;
        pageSize = s;
        //监测网络
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Only a DiagnoseActivity caller goes through the login check; any other activity
            // sends the query directly.
            if (activity instanceof DiagnoseActivity) {
                VehicleDiagnoseHelper.checkLoginState((DiagnoseActivity) activity, new CommonCallback() {
                    @Override
                    public void onResult(int state) {
                        // A state of 0 lets the query proceed; any other state reports null to the
                        // listener.
                        if (state == 0) {
                            sendRequest(4643, true);
                        } else {
                            listener.onData(null);
                        }
                    }
                });
            } else {
                sendRequest(4643, true);
            }
        } else {
            listener.onData(null);
        }

    }

    /**
     * 上传 文件/条件化 数据到服务器
     */
    public final void uploadData(ConditionDataInfo conditionInfo, BooleanResultListener listener) {
        this.callback4 = listener;
        this.conditionInfo = conditionInfo;
        // Cleared so that a non-cmd upload never sends a URL left over from an earlier file
        // upload.
        this.downloadUrl = null;
        //监测网络
        if (NetworkUtils.isNetworkAvailable(context)) {
            // A non-cmd record goes straight to request 4642. A cmd record starts with request
            // 4641, and onSuccess then chains to 4642.
            if (!conditionInfo.isCmdFile()) {
                LoadingDialog.showLoading(context);
                sendRequest(4642, true);
            } else {
                //上传cmd文件需要登录，先上传文件再上传条件数据
                if (LoginHelper.isLoggedIn(context)) {
                    LoadingDialog.showLoading(context);
                    sendRequest(4641, true);
                } else {
                    // A cmd upload without a login fails at once, with no loading dialog shown.
                    callback4.onResult(false);
                }
            }
        } else {//无网络
            callback4.onResult(false);
        }
    }

    public final void downloadFile(String fileUrl, final String fileName, final DownloadListener2 listener) {
        // Reset before each download, because the flag alone decides the result reported in the
        // final runnable.
        downloadSuccess = false;
        progressDialog = new DownloadProgressDialog(context);
        progressDialog.promptOnDismiss = false;
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setStatusText(R.string.down_state_1);
        progressDialog.show();
        final long startTime = System.currentTimeMillis();
        // Handler() binds to the calling thread's Looper, so this method must run on a thread that
        // has one; the dialog calls above already require the UI thread.
        handler = new Handler();
        Logger2.debug("devuser", "downloadFile url=" + fileUrl);
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(fileUrl);
        Call call = httpClient.newCall(builder.build());
        // The request runs on OkHttp's own thread, and every dialog and listener call is posted
        // back through the handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Logger2.debug("devuser", "download failed");
                // On a transport failure, the listener gets "" and the dialog is dismissed on the
                // handler thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.setStatusText(R.string.down_state_3);
                        listener.onDownloaded("");
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                InputStream inputStream = null;
                FileOutputStream out = null;
                try {
                    // The stream is taken before the status check, so the finally block also
                    // closes the body of a non-2xx response.
                    inputStream = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    byte[] buf = new byte[2048];
                    int len = 0;
                    long sum = 0;
                    // contentLength() is -1 when the server sends no length, and in that case no
                    // progress is posted.
                    long totalLength = response.body().contentLength();
                    String saveFile = PathHelper.getDataDir(savePath, false);
                    File file = new File(saveFile);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    localFilePath = saveFile + fileName;
                    File saved = new File(localFilePath);
                    // A fileName that resolves outside the data directory, such as "../x.bin",
                    // throws here. The catch block then leaves downloadSuccess false, so the
                    // listener receives "".
                    if (!isInsideDir(file, saved)) {
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    out = new FileOutputStream(saved);
                    while ((len = inputStream.read(buf)) != -1) {
                        out.write(buf, 0, len);  // 读取输入字节数组写入文件输出流
                        sum += len;
                        if (totalLength > 0) {
                            // Each 2048-byte chunk posts a percentage; for example, 3000 of 6000
                            // bytes gives (3000/6000)*100 = 50.
                            int progress = (int) ((sum * 1.0f / totalLength) * 100);
                            handler.post(() -> progressDialog.setProgress(progress));
                        }
                    }
                    out.flush();
                    // Set only after the loop and the flush both complete; any exception before
                    // this point leaves the download reported as failed.
                    downloadSuccess = true;
                    Logger2.debug("devuser", "download success");
                    long totalTime = System.currentTimeMillis() - startTime;
                    Logger2.debug("devuser", "totalTime=" + totalTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.debug("devuser", "download failed");
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                    // Runs on every path through the try block. After 500 ms it sets the final
                    // status text, passes localFilePath or "" to the listener, and dismisses the
                    // dialog.
                    handler.postDelayed(() -> {
                        if (downloadSuccess) {
                            progressDialog.setStatusText(R.string.down_state_2);
                            listener.onDownloaded(localFilePath);
                        } else {
                            progressDialog.setStatusText(R.string.down_state_3);
                            listener.onDownloaded("");
                        }
                        progressDialog.dismiss();
                    }, 500);
                }
            }
        });
    }

    /**
     * Compares canonical paths, so "." and ".." segments and links are resolved before the prefix
     * test.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // The trailing separator stops "/data/pkg" from matching a file in "/data/pkg2/". Only
        // paths under "/data/pkg/" pass.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    public final Object doInBackground(int id) throws RequestException {
        // Runs off the UI thread. Each ID reads state that was stored before sendRequest, and any
        // unknown ID simply yields TRUE.
        switch (id) {
            case 4641://上传文件
                return api.uploadFile(conditionInfo.getDataInfoFilePath(true));
            case 4642://上传条件数据
                return api.uploadEcuProgramData(conditionInfo);
            case 4643://查询条件数据
                return api.fetchConditionData(savePath, functionType, page, pageSize);
            default:
                return Boolean.TRUE;
        }
    }

    @Override
    public final void onFailure(int id, int code, Object result) {
        // Dismisses the loading dialog for every ID, including query 4643, which never shows one.
        LoadingDialog.dismissCurrent(context);
        switch (id) {
            case 4641:
            case 4642:
                callback4.onResult(false);
                break;
            case 4643:
                dataCallback.onData(null);
                break;
        }

    }

    @Override
    public final void onSuccess(int id, Object result) {
        boolean success = false;
        switch (id) {
            case 4641://上传文件
                // An empty or null URL ends the chain with false. A non-empty one is stored and
                // triggers request 4642, which keeps the loading dialog open.
                String url = (String) result;
                if (!TextUtils.isEmpty(url)) {
                    downloadUrl = url;
                    sendRequest(4642, true);
                } else {
                    LoadingDialog.dismissCurrent(context);
                    callback4.onResult(success);
                }
                break;
            case 4642://上传条件数据到服务器
                LoadingDialog.dismissCurrent(context);
                // uploadEcuProgramData returns a boolean, so the result is true only when the
                // server answered with code 0.
                success = (Boolean) result;
                callback4.onResult(success);
                break;
            case 4643:
                //在调用方 onData 中解析返回值
                ConditionDataResponse conditionDatas = (ConditionDataResponse) result;
                dataCallback.onData(conditionDatas);
                break;
        }
    }

    public final class ConditionApi extends BaseService {

        public ConditionApi(Context context) {
            super(context);
        }

        /**
         * 条件化请求主接口
         */
        public final ConditionDataResponse fetchConditionData(String packageId, String functionType, int page, int size) {
            ConditionDataResponse response = null;
            try {
                // The server URL comes from config under "getConditionDataOnline"; the literal is
                // used only as its default.
                String url = ConditionDataTask.this.getConfigValue("getConditionDataOnline", "http://api.service.example/Home/HttApi/getEcuProgramData");
                String serialNo = PreferenceHelper.getInstance(context).getString("serialNo", "");
                String uniqueKey = PreferenceHelper.getInstance(context).get("user_id");
                HashMap<String, String> map = new HashMap<>();
                map.put("app_id", "YOUR_APP_ID");
                map.put("user_id", uniqueKey);
                map.put("package_id", packageId);
                map.put("serial_number", serialNo);
                map.put("function_type", functionType);
                map.put("page", String.valueOf(page));
                map.put("size", String.valueOf(size));
                //动态拼接条件参数
                if (!TextUtils.isEmpty(getConditionValue(1))) {
                    map.put("condition1", getConditionValue(1));
                }
                if (!TextUtils.isEmpty(getConditionValue(2))) {
                    map.put("condition2", getConditionValue(2));
                }
                if (!TextUtils.isEmpty(getConditionValue(3))) {
                    map.put("condition3", getConditionValue(3));
                }
                if (!TextUtils.isEmpty(getConditionValue(4))) {
                    map.put("condition4", getConditionValue(4));
                }
                if (!TextUtils.isEmpty(getConditionValue(5))) {
                    map.put("condition5", getConditionValue(5));
                }
                if (!TextUtils.isEmpty(getConditionValue(6))) {
                    map.put("condition6", getConditionValue(6));
                }
                if (!TextUtils.isEmpty(getConditionValue(7))) {
                    map.put("condition7", getConditionValue(7));
                }
                if (!TextUtils.isEmpty(getConditionValue(8))) {
                    map.put("condition8", getConditionValue(8));
                }
                //按键名排序拼接参数，用于签名
                ArrayList<String> keys = new ArrayList<>(map.keySet());
                Collections.sort(keys);
                StringBuilder sbParam = new StringBuilder();
                for (String key : keys) {
                    String value = map.get(key);
                    sbParam.append(key).append("=").append(value).append("&");
                }
                // Drops the trailing "&". The map always holds the fixed keys, so the string is
                // never empty at this point.
                sbParam.deleteCharAt(sbParam.length() - 1);
                String sign = SignUtils.signContent(sbParam.toString(), LoginHelper.getAccessTokenOrToken());
                // "sign" is added after the string is built, so it is not part of the signed
                // content.
                map.put("sign", sign);
                Logger2.debug("devuser", "getConditionDataOnline url:" + url);
                RequestParams params = new RequestParams(map);
                Logger2.debug("devuser", "getConditionDataOnline 传参:" + params);
                String json = httpClient.post(url, params);
                Logger2.debug("devuser", "返回json:" + json);
                if (!TextUtils.isEmpty(json)) {
                    // A RequestException, or an empty body, leaves the response null, which
                    // onSuccess passes on as it is.
                    response = parseJson(json, ConditionDataResponse.class);
                }
            } catch (RequestException e) {
                e.printStackTrace();
            }
            return response;
        }

        public final String getConditionValue(int index) {
            // Returns the value of the first item whose sn equals the slot, or "" when no item has
            // that slot.
            for (ConditionItem conditionItem : conditions) {
                if (conditionItem.sn == index) {
                    return conditionItem.value;
                }
            }
            return "";
        }

        //上传条件数据到服务器
        public boolean uploadEcuProgramData(ConditionDataInfo conditionInfo) {
            boolean isSuccess = false;
            try {
                String url = ConditionDataTask.this.getConfigValue("uploadEcuProgramData", "http://api.service.example/Home/HttApi/uploadEcuProgramData");
                Logger2.debug("devuser", "开始上传上传条件数据  url:" + url);
                RequestParams params = new RequestParams(null);
                //把json串进行 utf-8 编码后作为 content 参数传递给服务器
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("package_id", conditionInfo.getPackage_id());
                    jsonObject.put("condition1", conditionInfo.getCondition1());
                    jsonObject.put("condition2", conditionInfo.getCondition2());
                    jsonObject.put("condition3", conditionInfo.getCondition3());
                    jsonObject.put("condition4", conditionInfo.getCondition4());
                    jsonObject.put("condition5", conditionInfo.getCondition5());
                    jsonObject.put("condition6", conditionInfo.getCondition6());
                    jsonObject.put("condition7", conditionInfo.getCondition7());
                    jsonObject.put("condition8", conditionInfo.getCondition8());
                    jsonObject.put("function_type", conditionInfo.getFunction_type());
                    jsonObject.put("data_type", conditionInfo.getData_type());
                    jsonObject.put("data_info", conditionInfo.getData_info());
                    // For a non-cmd record downloadUrl is null, and org.json's put removes a key
                    // whose value is null, so down_load_url is left out.
                    jsonObject.put("down_load_url", downloadUrl);
                    jsonObject.put("remark", conditionInfo.getRemark());
                    jsonObject.put("serialNo", conditionInfo.getSerial_number());
                    // The GPS type and coordinates come from the diagnose controller's current
                    // report, not from the record.
                    jsonObject.put("gpstype", DiagnoseController.getInstance().getCurrentReport().getGpsType());
                    jsonObject.put("user_lon", DiagnoseController.getInstance().getCurrentReport().getLon());
                    jsonObject.put("user_lat", DiagnoseController.getInstance().getCurrentReport().getLat());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The JSON text is URL-encoded as UTF-8 and sent as the single "content"
                // parameter.
                String newData = URLEncoder.encode(jsonObject.toString(), "utf-8");
                params.put("content", newData);
                Logger2.debug("devuser", "上传数据的参数:" + jsonObject);
                String json = httpClient.post(url, params);
                Logger2.debug("devuser", "上传数据返回json:" + json);
                if (!TextUtils.isEmpty(json)) {
                    JSONObject jsonObject1 = null;
                    try {
                        jsonObject1 = new JSONObject(json);
                        int code = jsonObject1.getInt("code");
                        // Success means the body parses as JSON and "code" equals 0; a missing key
                        // or a bad body leaves the result false.
                        if (code == 0) {
                            isSuccess = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (RequestException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return isSuccess;
        }

        //上传文件到服务器,成功返回文件地址
        public String uploadFile(String filename) {
            try {
                String serviceUrl = ConditionDataTask.this.getConfigValue("file.upload", "https://files.service.example/?action=file_service.upload");
                Logger2.debug("devuser", "--uploadFile 开始上传文件--:" + filename + " serviceUrl:" + serviceUrl);
                // createParams() builds a fresh parameter set for each upload, to which the type
                // and the file are added.
                params = createParams();
                params.put("type", "0");
                // An empty path returns null, while the other failures return "". onSuccess treats
                // both the same way through TextUtils.isEmpty.
                if (TextUtils.isEmpty(filename))
                    return null;
                File file = new File(filename);
                if (file.exists()) {
                    String json = "";
                    try {
                        params.putFile("file", file);
                        json = httpClient.post(buildUrl(serviceUrl, params), params);
                        Logger2.info("devuser", "上传返回：json=" + json);
                        if (TextUtils.isEmpty(json)) return "";
                        JSONObject jsonObject = new JSONObject(json);
                        int code = jsonObject.getInt("code");
                        String result = "";
                        if (code == 0) {
                            // Only with code 0 is the file URL read from data.url; any other code
                            // returns "".
                            result = jsonObject.getJSONObject("data").getString("url");
                        }
                        return result;
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Logger2.info("devuser", "err  无文件");
                }
            } catch (RequestException e) {
                Logger2.info("devuser", "err:" + e);
            }
            // Reached when the file is missing, the file cannot be read, the JSON fails to parse,
            // or the request throws.
            return "";
        }
    }

    public interface ConditionDataListener {
        /**
         * Receives null when there is no network, the login check fails, the request fails, or the
         * fetch returned nothing.
         */
        void onData(ConditionDataResponse response);
    }

    public interface BooleanResultListener {
        /**
         * Receives false when there is no network, a cmd upload is made without a login, the file
         * upload gets no URL, or either request fails.
         */
        void onResult(boolean result);
    }

}
