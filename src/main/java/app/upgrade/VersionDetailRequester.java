/*
 * Sends a version detail query over OkHttp and hands the outcome to the main thread. A list of
 * items is serialized to JSON with Gson, put into the query with an app id, and the call is
 * enqueued asynchronously. A parsed success is posted as a VersionResponseTask, a non-success
 * status as an ErrorCallbackTask, and a parsing exception as an ErrorResponseTask. The callback
 * interface has no methods; VersionResponseTask casts it to reach the manager.
 */
package app.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.AppConfig;
import http.HttpInitializer;
import app.util5.NetworkUtils;

// 版本信息获取工具类
public final class VersionDetailRequester {
    /**
     * Created lazily by getInstance. Its handler is bound to the main looper, so every posted task
     * runs there.
     */
    public static VersionDetailRequester instance;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 单例模式
    public static synchronized VersionDetailRequester getInstance() {
        if (instance == null) {
            instance = new VersionDetailRequester();
        }
        return instance;
    }

    // 请求版本信息
    public static synchronized void requestVersionDetailList(List<VersionDetailItem> carVersions, VersionDetailCallback callback) {
        Gson gson = new Gson();
        String json = gson.toJson(carVersions);
        requestVersionDetail(json, callback);
    }

    public static synchronized void requestVersionDetail(String json, final VersionDetailCallback callback) {
        // A null or empty JSON string sends nothing, and the callback never receives a task.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        String baseUrl = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.versionDetailIds);
        // Holds the base URL followed by name/value pairs: app_id, then versionDetialParam
        // carrying the JSON.
        String[] params = new String[5];
        params[0] = baseUrl;
        params[1] = "app_id";
        params[2] = "YOUR_APP_ID";
        params[3] = "versionDetialParam";
        params[4] = json;
        String url = NetworkUtils.UrlBuilder.buildUrl(true, params);
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(url);
        final okhttp3.Request request = requestBuilder.build();
        final okhttp3.Call call = HttpInitializer.getClient(GDApplication.appContext).newCall(request);

        ((okhttp3.internal.connection.RealCall) call).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // On network failure, only the exception message is read on the main thread, and
                // no task is posted for the callback.
                getInstance().mainHandler.post(() -> e.getMessage());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // body().string() reads the whole body. "code" and "message" are required
                        // keys, so a missing one throws into the catch below.
                        String jsonStr = response.body().string();
                        JSONObject json = new JSONObject(jsonStr);
                        VersionResponse versionResponse = new VersionResponse();
                        versionResponse.setCode(json.getInt("code"));
                        versionResponse.setMessage(json.getString("message"));
                        List<String> data = new ArrayList<>();
                        // "data" is optional; without it the response carries an empty list.
                        if (json.has("data")) {
                            JSONArray dataJson = json.getJSONArray("data");
                            for (int i = 0; i < dataJson.length(); i++) {
                                data.add(dataJson.getString(i));
                            }
                        }
                        versionResponse.setData(data);
                        // 异步回调结果
                        getInstance().mainHandler.post(new VersionResponseTask(callback, versionResponse));
                    } else {
                        getInstance().mainHandler.post(new ErrorCallbackTask(callback, response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parsing exception, including a body that is not JSON, posts
                    // ErrorResponseTask with the raw response.
                    getInstance().mainHandler.post(new ErrorResponseTask(callback, response));
                }
            }

        });
    }

    // 响应回调接口
    public interface VersionDetailCallback {
    }
}
