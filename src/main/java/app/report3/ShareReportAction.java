/*
 * Uploads a report file as a multipart form and reports the outcome through a ResultListener.
 * uploadReport looks up a configured URL through BaseService, falls back to a fixed endpoint, and
 * appends the serial number. The call runs asynchronously, and UploadCallback posts the result
 * back on the thread that called uploadReport.
 */
package app.report3;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import app.net2.BaseService;
import app.net2.ResultListener;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import http.RequestException;

public final class ShareReportAction extends BaseService {

    private static final String SERVER_URL = "https://www.partner.example/ws/partner-ws-root/Diagnostic/Vendors/Vendor/Scan/Document/";
    /**
     * Key passed to getUrl to look up a configured upload address before SERVER_URL is used.
     */
    private static final String UPLOAD_URL_KEY = "share_report_to_lanvoria";

    public ShareReportAction(Context context) {
        super(context);
    }

    public void uploadReport(String serialnumber, String filePath, ResultListener listener) {
        String requestURL = null;
        try {
            requestURL = getUrl(UPLOAD_URL_KEY);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(requestURL)) {
            requestURL = SERVER_URL;
        }
        // The serial is appended as-is with no separator, so a serial of SN1 makes the path end in
        // ".../Document/SN1".
        if (!TextUtils.isEmpty(serialnumber)) {
            requestURL = requestURL + serialnumber;
        }
        File mFile = new File(filePath);
        MediaType mediaType = MediaType.get("application/octet-stream");
        Logger2.log("msp", "filePath: " + filePath + " serialNo:" + serialnumber);

        String name;
        try {
            // The part's filename is URL-encoded as UTF-8, so spaces become "+"; if encoding
            // throws, "report_file" is used instead.
            name = URLEncoder.encode(mFile.getName(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            name = "report_file";
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("file", name, RequestBody.create(mediaType, mFile));
        MultipartBody requestBody = builder.build();

        Request.Builder requestBuilder = new Request.Builder();

        //请求地址
        requestBuilder.url(requestURL);
        requestBuilder.post(requestBody);

        Request request = requestBuilder.build();
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.writeTimeout(50L, TimeUnit.SECONDS);
        OkHttpClient client = new OkHttpClient(clientBuilder);
        Call call = client.newCall(request);
        // Created on the calling thread, so that thread needs a Looper, and UploadCallback's
        // results are delivered there.
        Handler handler = new Handler();
        call.enqueue(new UploadCallback(handler, listener));
    }
}
