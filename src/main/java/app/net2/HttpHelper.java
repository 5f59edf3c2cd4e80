/*
 * Collects request parameters, runs an action request whose result goes to one ResultCallback, and
 * starts asynchronous file uploads and downloads. Parameters live in paramMap, which resetAction
 * and putParam fill and buildFormBody and buildSortedQuery read. The params list is only written
 * here. downloadFile creates progressDialog and resets downloadSuccess, and DownloadCallback and
 * the Runnables it posts then use both on the main handler.
 */
package app.net2;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;

import http.ResponseCallback;
import logging.Logger2;

public class HttpHelper extends ApiClient {

    public final LinkedList params = new LinkedList();

    public ResultCallback callback;
    public boolean loadingEnabled = true;

    /**
     * A HashMap, so iteration order is undefined and buildSortedQuery sorts the keys itself.
     */
    public final HashMap paramMap = new HashMap();

    public LoadingDialog progressDialog;

    public boolean downloadSuccess = false;

    public HttpHelper(Context context) {
        super(context);
    }

    public interface ResultCallback {
        public void onResult(boolean success, String json);
    }

    /**
     * 重置Action
     */
    public final void resetAction(String action) {
        // Clearing first keeps parameters of an earlier action from carrying over.
        paramMap.clear();
        putParam("action", action);
    }

    /**
     * TextUtils.isEmpty is true for null and empty, so such values are dropped and any existing
     * entry for the name stays unchanged.
     */
    public final void putParam(String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            paramMap.put(name, value);
        }
    }

    public final void addNameValuePair(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    /**
     * The callback is stored before the request starts because onResult reads this.callback. It is
     * a single field, so a second request replaces the first one's callback.
     */
    public final void requestWithCallback(String action, ResultCallback finish) {
        this.callback = finish;
        getRequest(action, 1);
        Logger2.log("tmiller", abbi.io.abbisdk.d0_2.concat(" requeset url:", action));
        if (loadingEnabled) {
            app.dialog.LoadingDialog.showLoadingDialog(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
        }
    }

    public final void uploadFile(final String filePath, final ResponseCallback callback) {
        File file = new File(filePath);
        // A missing file is reported synchronously with code -2, and nothing is sent.
        if (!file.exists()) {
            Logger2.log("tmiller", "uploadCustomBraleVia file not exists");
            callback.onResult(-2, "uploadCustomBraleVia file not exists:" + filePath);
            return;
        }

        // The part's file name is the whole path, URL-encoded in UTF-8. If encoding fails, the raw
        // path is used.
        String absolutePath = filePath;
        try {
            absolutePath = URLEncoder.encode(absolutePath, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String uploadUrl = getConfigValue("ali_upload_file", "https://upload.example/Home/HttApi/uploadFile");

        okhttp3.MultipartBody.Builder requestBody = new okhttp3.MultipartBody.Builder();
        requestBody.setType(okhttp3.MultipartBody.FORM);
        requestBody.addFormDataPart("project_name", "hd_pro");
        requestBody.addFormDataPart("file", absolutePath, okhttp3.RequestBody.create(okhttp3.MediaType.get("*/*"), file));
        okhttp3.MultipartBody multipart = requestBody.build();
        okhttp3.OkHttpClient client = ApiClient.createClient();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(uploadUrl);
        requestBuilder.post(multipart);
        ((okhttp3.internal.connection.RealCall) client.newCall(requestBuilder.build())).enqueue(new UploadCallback(this, callback));
    }

    /**
     * Creates the parent directory if needed, shows a progress dialog that can't be cancelled, and
     * enqueues the GET. DownloadCallback then writes filePath off the main thread and reports back
     * through the main handler.
     */
    public final void downloadFile(String url, final String filePath, final ResponseCallback callback) {
        File toFile = new File(filePath);
        File dir = new File(toFile.getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // DownloadFinisher reports success from this flag, so without the reset it could still
        // hold true from an earlier download.
        downloadSuccess = false;
        progressDialog = new LoadingDialog(context);
        progressDialog.promptOnDismiss = false;
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setStatusText(R.string.down_state_1);
        progressDialog.show();
        final long startTime = System.currentTimeMillis();
        Logger2.log("tmiller", abbi.io.abbisdk.d0_2.concat("downloadFile url=", url));
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(url);
        okhttp3.Call call = client.newCall(requestBuilder.build());
        ((okhttp3.internal.connection.RealCall) call).enqueue(new DownloadCallback(this, callback, filePath, startTime));
    }

    /**
     * 把要提交的数据转换成FormBody
     *
     * @return FormBody
     */
    public final okhttp3.FormBody buildFormBody() {
        // Encodes each paramMap entry the way FormBody.Builder.add would, with pairs in HashMap
        // order. The log line in the loop header shows the raw value, not the encoded one.
        ArrayList encodedNames = new ArrayList();
        ArrayList encodedValues = new ArrayList();
        String key;

        // each pair is logged after it has been encoded
        for (Iterator iter = paramMap.keySet().iterator(); iter.hasNext(); Logger2.log(
                "tmiller", abbi.io.abbisdk.b0_2.builderOf(key, "=").append((String) paramMap.get(key))
                        .toString()
        )) {
            key = (String) iter.next();
            String name = key;
            String value = (String) this.paramMap.get(key);
            String encode = " \"':;<=>@[]^`{}|/\\?#&!$(),~";
            String encodedName = okhttp3.HttpUrl.Companion.canonicalize$okhttp(name, 0, name.length(), encode, false, false, true, false, null);
            // value.length() needs a non-null value, which entries added through putParam always
            // have.
            String encodedVal = okhttp3.HttpUrl.Companion.canonicalize$okhttp(value, 0, value.length(), encode, false, false, true, false, null);
            encodedNames.add(encodedName);
            encodedValues.add(encodedVal);
        }

        return new okhttp3.FormBody(encodedNames, encodedValues);
    }

    /**
     * Keys are sorted in natural String order, so with keys b and a the pair for a is written
     * first, and values are not encoded. An empty paramMap leaves the builder empty, and
     * deleteCharAt(-1) then throws StringIndexOutOfBoundsException.
     */
    public final String buildSortedQuery() {
        ArrayList keyList = new ArrayList(paramMap.keySet());
        Collections.sort(keyList);
        StringBuilder builder = new StringBuilder();

        for (Iterator iterator = keyList.iterator(); iterator.hasNext(); ) {
            Object key = iterator.next();
            abbi.io.abbisdk.h0_2.appendAll(builder, (String) key, "=", (String) paramMap.get(key), "&");
        }

        // drop the trailing "&"
        builder.deleteCharAt(builder.length() - 1);
        Logger2.log("tmiller", abbi.io.abbisdk.b0_2.builderOf("getSortMapParamsLineTokenStringy:").append(builder.toString())
                .toString());
        return builder.toString();
    }

    @Override
    public void onResult(boolean isSuccess, String jsonParam, int tag) {
        if (this.loadingEnabled) {
            app.dialog.LoadingDialog.dismissCurrent(this.context);
        }
        if (this.callback != null) {
            Logger2.log("tmiller", "onRequestResponse isSuccess:" + isSuccess + " json:" + jsonParam);

            this.callback.onResult(isSuccess, jsonParam);
        }
    }


}
