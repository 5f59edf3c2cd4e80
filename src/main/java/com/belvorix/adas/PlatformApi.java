/*
 * Implements the CloudService calls for device binding, activation, version checks, report upload
 * and feedback over a Retrofit form-POST interface with Gson decoding. Each call runs
 * synchronously on the calling thread. Each Retrofit response goes through unwrapResponse, which
 * turns an HTTP failure, a missing body or a non-200 body code into ServiceException2, and the
 * binding checks then map business status codes to BizCode. Every caught Throwable is rethrown
 * unchanged through sneakyThrow. An upload first asks the platform for an upload target via
 * getUploadUrl2. It then PUTs the zip file with a separate OkHttp client whose request body
 * reports percentage progress.
 */
package com.belvorix.adas;

import androidx.annotation.NonNull;

import api.ApiCode;
import api.BizCode;
import core.CloudService;

import com.google.gson.Gson;
import com.belvorix.adas.bean.NetworkResponse;
import com.belvorix.adas.bean.StDeviceBindStatus;
import com.belvorix.adas.bean.StDeviceBindWa913WithPwdCodeStatus;
import com.belvorix.adas.bean.UploadInfoBean;
import com.belvorix.adas.bean.VersionInfo;

import device.control.FeedbackUploader;
import device.control.TaskProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import logging.Logging;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import views.FeedbackCallback;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public final class PlatformApi implements CloudService {

    public static final Companion Companion = new Companion();
    /**
     * Shared instance created once at class load. Each construction builds its own Retrofit
     * service.
     */
    public static final PlatformApi instance = new PlatformApi();
    public static final Logging.Logger2 logger = Logging.getLogger("PlatformApi");
    private final SmartSafeService service;

    public PlatformApi() {
        // Every SmartSafeService path is relative to this base URL, which ends with a slash as
        // Retrofit requires for relative paths.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://test-dataapi.vendor.example/api/")
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        // Created once per PlatformApi and reused by every call below.
        service = retrofit.create(SmartSafeService.class);
    }

    @Override
    public void checkBindWithPwdCode(@NonNull String sn, @NonNull String pwdCode,
                                     @NonNull String mac) throws ServiceException2 {
        try {
            // sn goes in the access-sn header, while mac and pwdCode are sent as form fields.
            Response<NetworkResponse<StDeviceBindWa913WithPwdCodeStatus>> networkResponse = service.checkStDeviceBindWa913WithPwdCodeStatus(
                    MapsKt.hashMapOf(new Pair<>("access-sn", sn)),
                    MapsKt.hashMapOf(new Pair<>("macData", mac), new Pair<>("pwdCode", pwdCode))
            ).execute();
            // Status 1 is the only status that returns normally. Statuses 2 to 6 map to specific
            // BizCode values and any other status to BizCode.NONE, each thrown as
            // ServiceException2. For example, status 5 throws with PWD_CODE_ERROR.
            BizCode bizCode = switch (unwrapResponse(networkResponse).getStatusInfo().getStatusCode()) {
                case 1 -> null;
                case 2 -> BizCode.IP_ILLEGAL;
                case 3 -> BizCode.SN_ERROR;
                case 4 -> BizCode.SN_UNREGISTER_OR_UNBOUND;
                case 5 -> BizCode.PWD_CODE_ERROR;
                case 6 -> BizCode.WAIT_UNLOCK;
                default -> BizCode.NONE;
            };
            if (bizCode != null) {
                throw new ServiceException2(ApiCode.NONE, bizCode);
            }
        } catch (Throwable throwable) {
            // Rethrows the original Throwable without wrapping, including the ServiceException2
            // thrown just above. Callers therefore see either that service error or the
            // IOException from execute().
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public ServiceFile getUploadUrl2(String path) throws ServiceException2 {
        try {
            // Asks for an upload slot for a zip named by path. useFileName 0 and module 913s are
            // fixed form values.
            Response<NetworkResponse<UploadInfoBean>> networkResponse = service.getReportUploadUrl(MapsKt.hashMapOf(
                    new Pair<>("fileName", path),
                    new Pair<>("contentType", "application/zip"),
                    new Pair<>("useFileName", "0"),
                    new Pair<>("module", "913s")
            )).execute();
            // The four values go into ServiceFile in this order: upload path URL, CDN URL, OSS
            // URL, file path name. uploadFile later PUTs to uploadPathUrl and returns ossFileUrl.
            UploadInfoBean.UploadInfo uploadInfo = unwrapResponse(networkResponse).getUploadInfo();
            ServiceFile serviceFile = new ServiceFile(
                    uploadInfo.getUploadPathUrl(),
                    uploadInfo.getCdnFileUrl(),
                    uploadInfo.getOssFileUrl(),
                    uploadInfo.getFilePathName());
            logger.debug("getUploadUrl(" + path + ", " + "application/zip" + ")=" + serviceFile);
            return serviceFile;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void checkBindStatus(@NonNull String sn, @NonNull String mac) throws ServiceException2 {
        try {
            Response<NetworkResponse<StDeviceBindStatus>> response = service.checkStDeviceBindStatus(
                    MapsKt.hashMapOf(new Pair<>("access-sn", sn)),
                    MapsKt.hashMapOf(new Pair<>("macData", mac))
            ).execute();

            // 根据网络响应进行条件判断执行后转相应状态
            BizCode bizCode = switch (unwrapResponse(response).getStatusInfo().getStatusCode()) {
                // Here only status 3 returns normally, unlike checkBindWithPwdCode where status 1
                // does. Status 1 maps to BOUND and 5 to OTHERS_BOUND, so an already bound device
                // is reported as an exception.
                case 1 -> BizCode.BOUND;
                case 2 -> BizCode.IP_ILLEGAL;
                case 3 -> null;
                case 4 -> BizCode.SN_ERROR;
                case 5 -> BizCode.OTHERS_BOUND;
                default -> BizCode.NONE;
            };

            if (bizCode != null) {
                throw new ServiceException2(ApiCode.NONE, bizCode);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void activateBindWithPwdCode(@NonNull String sn, @NonNull String pwdCode, @NonNull String mac) throws ServiceException2 {
        try {
            Response<NetworkResponse<Object>> response = service.activateStDeviceBindWa913WithPwdCodeData(
                    MapsKt.hashMapOf(new Pair<>("access-sn", sn)),
                    MapsKt.hashMapOf(new Pair<>("macData", mac), new Pair<>("pwdCode", pwdCode))
            ).execute();
            // Only the success check matters here; the returned data is discarded, so passing
            // unwrapResponse is the whole sign that activation succeeded.
            unwrapResponse(response);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public VersionInfo2 checkAppVersion2(@NonNull String sn, @NonNull VersionInfo2.VersionType appKey) throws ServiceException2 {
        try {
            try {
                // version is always sent as 0, and appkey is chosen from appKey. The switch
                // expression must cover every VersionType constant, so adding a constant needs a
                // new case here.
                VersionInfo.ClientInfo response = unwrapResponse(service.checkAppVersion(MapsKt.hashMapOf(new Pair<>("access-sn", sn)), MapsKt.hashMapOf(
                        new Pair<>("version", "0"),
                        new Pair<>("appkey", switch (appKey) {
                            case SYSTEM -> "XX_DOWNLOADSYSTEM_WA939";
                            case FIRMWARE -> "SS_DOWNLOADBIN_WA939";
                        })
                )).execute()).getClientInfo();
                return new VersionInfo2(response.getVersion(), response.getUrl(), response.getSize(), response.isImportant(), response.getName(), response.getRemark());
            } catch (Exception e) {
                // The stack trace is printed and the exception rethrown, so it still reaches the
                // outer sneakyThrow.
                e.printStackTrace();
                throw e;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public String uploadFile(@NonNull String path, UploadListener listener) throws ServiceException2 {
        try {
            // Only the file name, not the full path, is sent when asking for the upload URL.
            String fileName = new File(path).getName();
            ServiceFile serviceFile = getUploadUrl2(fileName);
            // A new client is built for each upload, with 60 s connect, read and write timeouts
            // and 30 × 60 = 1800 s for the whole call.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            builder.callTimeout(30 * 60, TimeUnit.SECONDS);
            builder.pingInterval(5, java.util.concurrent.TimeUnit.SECONDS);
            OkHttpClient client = new OkHttpClient(builder);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(serviceFile.uploadPathUrl);
            // The body streams the file as application/zip and reports progress while OkHttp
            // writes it.
            requestBuilder.method("PUT", new ProgressRequestBody(path, listener));
            Exception exception = new Exception("upload fail");

            // try-with-resources closes the response. Any status outside 200–299 throws the
            // prepared upload fail exception, which sneakyThrow passes on.
            try (okhttp3.Response response = client.newCall(requestBuilder.build()).execute()) {
                if (!response.isSuccessful()) {
                    throw exception;
                }
            }
            // Returns the OSS address from getUploadUrl2, not the URL the file was PUT to.
            return serviceFile.ossFileUrl;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void feedback(Map map) throws ServiceException2 {
        try {
            // The map is sent as form fields exactly as given; the returned data is only logged.
            Object object = unwrapResponse(service.feedback(map).execute());
            logger.debug("feedback(" + map + ")=" + object);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * There are three failure cases. A non-2xx HTTP status gives ApiCode.PLATFORM with the HTTP
     * code and message. A 2xx response with no decoded body gives ApiCode.PARSE. A decoded body
     * whose code is not 200 gives BizCode.NONE with the body's msg. Only a body code of 200
     * returns getData().
     */
    public final <T> T unwrapResponse(Response<NetworkResponse<T>> response) throws ServiceException2 {
        if (response.isSuccessful()) {
            NetworkResponse<T> body = response.body();
            if (body != null) {
                if (body.getCode() != 200) {
                    throw new ServiceException2(ApiCode.NONE, BizCode.NONE, body.getMsg());
                }
                return body.getData();
            } else {
                ResponseBody rawBody = response.raw().body();
                throw new ServiceException2(ApiCode.PARSE, BizCode.NONE, rawBody != null ? rawBody.toString() : null);
            }
        } else {
            throw new ServiceException2(ApiCode.PLATFORM, BizCode.NONE, "code=" + response.raw().code() + " message=" + response.raw().message());
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Generic types are erased at runtime, so the cast checks nothing and the original
        // Throwable is thrown as it is. The RuntimeException return type lets callers write throw
        // sneakyThrow(t), which tells the compiler the statement never completes.
        throw (T) throwable;
    }

    public interface SmartSafeService {
        @FormUrlEncoded
        @POST("tool/checkStDeviceBindWa913WithPwdCodeStatus")
        Call<NetworkResponse<StDeviceBindWa913WithPwdCodeStatus>> checkStDeviceBindWa913WithPwdCodeStatus(
                @HeaderMap HashMap<String, String> header,
                @FieldMap HashMap<String, String> fieldMap
        );

        @FormUrlEncoded
        @POST("tool/activateStDeviceBindWa913WithPwdCodeData")
        Call<NetworkResponse<Object>> activateStDeviceBindWa913WithPwdCodeData(
                @HeaderMap HashMap<String, String> header,
                @FieldMap HashMap<String, String> fieldMap
        );

        @FormUrlEncoded
        @POST("common/getReportUploadUrl")
        Call<NetworkResponse<UploadInfoBean>> getReportUploadUrl(
                @FieldMap HashMap<String, String> fieldMap
        );

        @FormUrlEncoded
        @POST("tool/unbindStDeviceWithWa913Data")
        Call<NetworkResponse<Object>> unbindStDeviceWithWa913Data(
                @HeaderMap HashMap<String, String> header,
                @FieldMap HashMap<String, String> fieldMap
        );

        @FormUrlEncoded
        @POST("feedback/upload")
        Call<NetworkResponse<Object>> feedback(
                @FieldMap Map<String, String> fieldMap
        );

        @FormUrlEncoded
        @POST("tool/checkStDeviceBindStatus")
        Call<NetworkResponse<StDeviceBindStatus>> checkStDeviceBindStatus(
                @HeaderMap HashMap<String, String> header,
                @FieldMap HashMap<String, String> fieldMap
        );

        @FormUrlEncoded
        @POST("client/checkAppVersion")
        Call<NetworkResponse<VersionInfo>> checkAppVersion(
                @HeaderMap HashMap<String, String> header,
                @FieldMap HashMap<String, String> fieldMap
        );
    }

    public static final class Companion {}

    /**
     * Wraps a file body. contentLength and contentType come from that body, while writeTo counts
     * the bytes written and reports progress.
     */
    public static final class ProgressRequestBody extends RequestBody {
        private final UploadListener listener;
        private final RequestBody body;

        public ProgressRequestBody(String path, UploadListener listener) {
            this.listener = listener;
            // The file is read when OkHttp calls writeTo, not when this object is built.
            this.body = RequestBody.Companion.create(new File(path), MediaType.parse("application/zip"));
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws IOException {
            ForwardingSink forwardingSink = new ForwardingSink(sink) {
                // Read once when the sink is created, so every write divides by the same total.
                private final long contentLength = contentLength();
                private long bytesWritten = 0;

                @Override
                public void write(@NonNull Buffer source, long byteCount) throws IOException {
                    // Bytes are forwarded first and counted after. The listener must be a
                    // TaskProgressListener whose task's view is a FeedbackCallback, or the casts
                    // below throw ClassCastException.
                    super.write(source, byteCount);
                    // For a 2,000,000-byte file, after 500,000 bytes it reports 500000 × 100 /
                    // 2000000 = 25. Multiplying by 100L before dividing keeps long precision
                    // instead of truncating to 0.
                    bytesWritten += byteCount;
                    // 按已写入的百分比通知上传进度
                    FeedbackUploader uploader = ((TaskProgressListener) listener).task;
                    ((FeedbackCallback) uploader.view).onProgress(uploader, (int) (bytesWritten * 100L / contentLength));
                }
            };
            // Buffering the forwarding sink and flushing after writeTo pushes the last buffered
            // bytes through write, so they are counted too.
            BufferedSink buffer = Okio.buffer(forwardingSink);
            body.writeTo(buffer);
            buffer.flush();
        }
    }
}
