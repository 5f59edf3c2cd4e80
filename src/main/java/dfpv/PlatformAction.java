/*
 * Client for a remote platform service: six methods POST to it over HTTP, and requestSecretKey
 * makes a SOAP call to a separate service. Each HTTP method builds a short ordered name/value list
 * of identity fields, joins it through encodeParams and hashes it with MD5 into a sign value,
 * serializes a request object to JSON, and posts params, sign, jsonver and, except in login,
 * dptokens. All HTTP calls share the client from HttpClientHolder, and login resets it first.
 * Replies are mapped with the inherited fromJson, and a non-200 status yields null.
 */
package dfpv;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.e0_2;

import android.content.Context;

import app.common.toast.ChecksumUtils;
import app.diagnose.stats.DebugLogger;
import app.net2.BaseService;
import app.util5.StringUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import core.JsonParser;

import logging.Logger2;

import http.RequestException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;


import vm.ApiResponse;
import vm.AuthInfo;
import vm.BecInfoResponse;
import vm.DownloadStatus;
import vm.DtcCheckReport;
import vm.FileRequestParam;
import vm.LoginRequest;
import vm.LoginResponse;
import vm.ReportRequest;
import vm.SecretKeyResponse;
import vm.UpdateFileResponse;
import vm.UploadReportResponse;

public final class PlatformAction extends BaseService {
    /**
     * Passed to DebugLogger.getInstance, which each request uses to record outgoing data and raw
     * responses.
     */
    public final Context context;


    public PlatformAction(Context context) {
        super(context);
        this.context = context;
        Logger2.info("asmith", "ACMEAction  isDebug:false");
    }


    public final LoginResponse login(String userId, String password, String androidId, String deviceId)
            throws IOException, RequestException {
        // The password is written as *** here and in the DebugLogger line below, while the other
        // identifiers are logged in clear.
        Logger2.debug("jdoe", "loginACME--userid=" + userId + ", password=***, androidid=" + androidId + ", deviceid=" + deviceId);
        String loginUrl = "http://platform.acme.example/ACMEAppService/login";
        Logger2.debug("jdoe", "loginACME--loginUrl=" + loginUrl);
        // The insertion order fixes the signed string: values u, p, a, d give
        // userid=u&password=p&androidid=a&deviceid=d from encodeParams, and its MD5 becomes sign.
        List<BasicNameValuePair> nvpList = new LinkedList<BasicNameValuePair>();
        try {
            nvpList.add(new BasicNameValuePair("userid", userId));
            nvpList.add(new BasicNameValuePair("password", password));
            nvpList.add(new BasicNameValuePair("androidid", androidId));
            nvpList.add(new BasicNameValuePair("deviceid", deviceId));
        } catch (Exception ignored) {

        }
        String sign = ChecksumUtils.md5(encodeParams(nvpList));
        // The JSON body carries the same four values that the sign was computed over.
        LoginRequest request = new LoginRequest();
        request.setUserid(userId);
        request.setPassword(password);
        request.setAndroidid(androidId);
        request.setDeviceid(deviceId);
        String json = JsonParser.getInstance().toJson(request);

        DebugLogger.getInstance(context).log("loginACME", "userid=" + userId + ", password=***, androidid=" + androidId + ", deviceid=" + deviceId);

        List<NameValuePair> pair = new ArrayList<>();
        pair.add(new BasicNameValuePair("params", json));
        pair.add(new BasicNameValuePair("sign", sign));
        pair.add(new BasicNameValuePair("jsonver", "1"));
        // Clearing the holder makes getClient build a new DefaultHttpClient, so login never runs
        // on a client left over from earlier calls, and the methods that follow reuse this one.
        HttpClientHolder.client = null;
        HttpClient client = HttpClientHolder.getClient();
        HttpPost request2 = new HttpPost(loginUrl);
        LoginResponse loginResponse = null;
        try {
            request2.setEntity(new UrlEncodedFormEntity(pair, "UTF-8"));
            HttpResponse response = client.execute(request2);
            // Any other status leaves loginResponse null, which is what the caller receives, and
            // the body of such a reply is not read.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String response2 = EntityUtils.toString(response.getEntity());
                DebugLogger.getInstance(context).log("loginACME response", response2);
                Logger2.debug("jdoe", "loginACME--json=" + response2);
                loginResponse = fromJson(response2, LoginResponse.class);
            }
        } catch (Exception e) {
            // Network, encoding and parsing failures all leave as an unchecked RuntimeException
            // wrapping the cause, not as the declared IOException.
            throw new RuntimeException(e);
        }
        return loginResponse;
    }

    public final BecInfoResponse requestBecInfo(String userId, String token, FileRequestParam fileRequestParam,
                                          String softversion, String flashversion, String apkversion) throws IOException, RequestException {
        // Posts to the same endpoint as requestFile with an identical body; the only difference is
        // that the reply is parsed as BecInfoResponse.
        String requestFileUrl = "http://platform.acme.example/ACMEAppService/requestFile";
        // Only userid, token and vin are signed, e.g. userid=u&token=t&vin=v; the version fields
        // set below travel in the JSON but are not part of sign.
        List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
        try {
            pairs.add(new BasicNameValuePair("userid", userId));
            pairs.add(new BasicNameValuePair("token", token));
            pairs.add(new BasicNameValuePair("vin", fileRequestParam.getVin()));
        } catch (Exception ignored) {

        }
        // These setters, and setUserid below, write into the caller's FileRequestParam, so the
        // caller sees the versions and user id on its own object afterwards.
        fileRequestParam.setApkversion(apkversion);
        fileRequestParam.setFlashversion(flashversion);
        fileRequestParam.setSoftversion(softversion);
        String sign = ChecksumUtils.md5(encodeParams(pairs));
        fileRequestParam.setUserid(userId);
        Logger2.info("jdoe", "requestBECinfo--fileRequestParam=" + fileRequestParam);
        String json = JsonParser.getInstance().toJson(fileRequestParam);

        DebugLogger.getInstance(context).log("requestBECinfo", json);

        List<NameValuePair> pair = new ArrayList<>();
        pair.add(new BasicNameValuePair("params", json));
        pair.add(new BasicNameValuePair("sign", sign));
        // The raw token also goes out as dptokens; login, which runs before a token exists, omits
        // this field.
        pair.add(new BasicNameValuePair("dptokens", token));
        pair.add(new BasicNameValuePair("jsonver", "1"));
        // Reuses the shared client; getClient clears any parameters an earlier call installed on
        // it, such as the timeouts uploadLog sets.
        HttpClient client = HttpClientHolder.getClient();
        HttpPost request = new HttpPost(requestFileUrl);
        try {
            request.setEntity(new UrlEncodedFormEntity(pair, "UTF-8"));
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String response2 = EntityUtils.toString(response.getEntity());
                DebugLogger.getInstance(context).log("requestBECinfo response", response2);
                Logger2.info("jdoe", "requestBECinfo--json:" + response2);
                return fromJson(response2, BecInfoResponse.class);
            } else {
                // A non-200 status is only logged with its code, and the method then falls through
                // to return null.
                DebugLogger.getInstance(context).log("requestBECinfo response failed", String.valueOf(response.getStatusLine().getStatusCode()));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    public final UpdateFileResponse requestFile(String userId, String token, FileRequestParam fileRequestParam,
                                          String softversion, String flashversion, String apkversion) throws IOException, RequestException {
        // Same signing and body as requestBecInfo, but the reply is parsed as UpdateFileResponse.
        String requestFileUrl = "http://platform.acme.example/ACMEAppService/requestFile";
        List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
        try {
            pairs.add(new BasicNameValuePair("userid", userId));
            pairs.add(new BasicNameValuePair("token", token));
            pairs.add(new BasicNameValuePair("vin", fileRequestParam.getVin()));
        } catch (Exception ignored) {

        }
        // The versions are stored on the param object only after the signed list is built, so sign
        // depends on userid, token and vin alone.
        fileRequestParam.setApkversion(apkversion);
        fileRequestParam.setFlashversion(flashversion);
        fileRequestParam.setSoftversion(softversion);
        String sign = ChecksumUtils.md5(encodeParams(pairs));
        fileRequestParam.setUserid(userId);
        Logger2.info("jdoe", "requestFile--fileRequestParam=" + fileRequestParam);
        String json = JsonParser.getInstance().toJson(fileRequestParam);

        DebugLogger.getInstance(context).log("requestFile", json);

        List<NameValuePair> pair = new ArrayList<>();
        pair.add(new BasicNameValuePair("params", json));
        pair.add(new BasicNameValuePair("sign", sign));
        pair.add(new BasicNameValuePair("dptokens", token));
        pair.add(new BasicNameValuePair("jsonver", "1"));
        HttpClient client = HttpClientHolder.getClient();
        HttpPost request = new HttpPost(requestFileUrl);
        try {
            request.setEntity(new UrlEncodedFormEntity(pair, "UTF-8"));
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String response2 = EntityUtils.toString(response.getEntity());
                DebugLogger.getInstance(context).log("requestFile response", response2);
                Logger2.info("jdoe", "requestFile--json:" + response2);
                return fromJson(response2, UpdateFileResponse.class);
            } else {
                DebugLogger.getInstance(context).log("requestFile response failed", String.valueOf(response.getStatusLine().getStatusCode()));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    public final ApiResponse notifyState(String userId, String token, DownloadStatus status)
            throws IOException, RequestException {

        // Reports a download status; the file id joins userid and token in the signed string,
        // giving e.g. userid=u&token=t&fileid=f.
        String notifyStateUrl = "http://platform.acme.example/ACMEAppService/notifyState";
        List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
        try {
            pairs.add(new BasicNameValuePair("userid", userId));
            pairs.add(new BasicNameValuePair("token", token));
            pairs.add(new BasicNameValuePair("fileid", status.getFileid()));
        } catch (Exception ignored) {

        }
        String sign = ChecksumUtils.md5(encodeParams(pairs));
        // The caller's status object is given the user id before serialization, so the change
        // stays on it after the call.
        status.setUserid(userId);
        String json = JsonParser.getInstance().toJson(status);
        DebugLogger.getInstance(context).log("notifyState", json);
        List<NameValuePair> pair = new ArrayList<>();
        pair.add(new BasicNameValuePair("params", json));
        pair.add(new BasicNameValuePair("sign", sign));
        pair.add(new BasicNameValuePair("dptokens", token));
        pair.add(new BasicNameValuePair("jsonver", "1"));

        HttpClient client = HttpClientHolder.getClient();
        HttpPost request = new HttpPost(notifyStateUrl);
        ApiResponse apiResponse = null;
        try {
            request.setEntity(new UrlEncodedFormEntity(pair, "UTF-8"));
            HttpResponse response = client.execute(request);
            // A non-200 reply leaves apiResponse null without reading the body.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String response2 = EntityUtils.toString(response.getEntity());
                DebugLogger.getInstance(context).log("notifyState response", response2);
                apiResponse = fromJson(response2, ApiResponse.class);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return apiResponse;
    }


    public final UploadReportResponse uploadReport(String userId, String token, DtcCheckReport data)
            throws IOException, RequestException {

        // Signs only userid and token; the DtcCheckReport is wrapped in a ReportRequest together
        // with the user id and sent as the JSON params field.
        String uploadReportUrl = "http://platform.acme.example/ACMEAppService/uploadReport";
        List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
        try {
            pairs.add(new BasicNameValuePair("userid", userId));
            pairs.add(new BasicNameValuePair("token", token));
        } catch (Exception ignored) {

        }
        String sign = ChecksumUtils.md5(encodeParams(pairs));
        ReportRequest reportRequest = new ReportRequest();
        reportRequest.setUserid(userId);
        reportRequest.setData(data);
        String json = JsonParser.getInstance().toJson(reportRequest);
        DebugLogger.getInstance(context).log("uploadReport", json);
        List<NameValuePair> pair = new ArrayList<>();
        pair.add(new BasicNameValuePair("params", json));
        pair.add(new BasicNameValuePair("sign", sign));
        pair.add(new BasicNameValuePair("dptokens", token));
        pair.add(new BasicNameValuePair("jsonver", "1"));

        HttpClient client = HttpClientHolder.getClient();
        HttpPost request = new HttpPost(uploadReportUrl);
        UploadReportResponse uploadReportResponse = null;
        try {
            request.setEntity(new UrlEncodedFormEntity(pair, "UTF-8"));
            HttpResponse response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String response2 = EntityUtils.toString(response.getEntity());
                // The raw reply is logged verbosely as well as through DebugLogger before being
                // parsed.
                Logger2.verbose("asmith","uploadReport  json:"+response2);
                DebugLogger.getInstance(context).log("uploadReport response", response2);
                uploadReportResponse = fromJson(response2, UploadReportResponse.class);
            }
        } catch (Exception e) {
            // As in the other form posts, any failure here is rethrown unchecked.
            throw new RuntimeException(e);
        }
        return uploadReportResponse;
    }


    //获取秘钥
    public final SecretKeyResponse requestSecretKey(String paramString) {
        // A SOAP call rather than a form POST: the caller's string is sent as the body property of
        // a get_ecu request, and failures are logged and turned into a null result instead of an
        // exception.
        String requestUrl = "http://10.5.53.18:8081/eGT_Service.asmx?wsdl";
        Logger2.info("asmith", "requestSecretKey  requestUrl:" + requestUrl);
        Logger2.info("asmith", "requestSecretKey  paramString:" + paramString);
        SoapObject rp = new SoapObject("http://tempuri.org/", "get_ecu");
        rp.addProperty("body", paramString);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(100);
        // dotNet tells ksoap2 to encode the request in the form .NET ASMX services expect, with
        // elements qualified by the namespace given to the SoapObject.
        envelope.dotNet = true;
        envelope.bodyOut = rp;
        HttpTransportSE httpTransport = new HttpTransportSE(requestUrl);
        SecretKeyResponse secretKeyResponse = null;
        try {
            // The first argument is the SOAPAction header, namespace plus method name; the call
            // fills envelope.bodyIn with the reply.
            httpTransport.call("http://tempuri.org/get_ecu", envelope);
            if (envelope.getResponse() != null) {
                // The reply's first property holds a JSON string that fromJson maps onto
                // SecretKeyResponse; if getResponse is null the result stays null.
                String result = ((SoapObject) envelope.bodyIn).getProperty(0).toString();
                // The key material is masked in the log.
                Logger2.info("asmith", "requestSecretKey  result:***");
                secretKeyResponse = fromJson(result, SecretKeyResponse.class);
            }
        } catch (Exception e) {
            // SOAP faults, transport errors and parse failures are caught alike, and the method
            // then returns null.
            e.printStackTrace();
            Logger2.info("asmith", e0_2.appendMessageToString(e, b0_2.builderOf("requestSecretKey  e:")));
        }
        return secretKeyResponse;
    }

    //上传日志
    public final UploadReportResponse uploadLog(String userId, String token, String vc, String sn, String zipFile) throws IOException, RequestException {
        // Multipart upload of a local zip plus the four text fields the other calls send as form
        // data; sign covers userid and token only.
        String uploadLogUrl = "http://platform.acme.example/ACMEAppService/uploadLog";
        List<BasicNameValuePair> pairs = new LinkedList<BasicNameValuePair>();
        try {
            pairs.add(new BasicNameValuePair("userid", userId));
            pairs.add(new BasicNameValuePair("token", token));
        } catch (Exception ignored) {

        }
        String sign = ChecksumUtils.md5(encodeParams(pairs));
        // AuthInfo carries userid and token inside the JSON as well, with vc and sn stored as
        // vehicletype and sysname.
        AuthInfo authInfo = new AuthInfo();

        authInfo.setUserid(userId);
        authInfo.setToken(token);
        authInfo.setVehicletype(vc);
        authInfo.setSysname(sn);
        String json = JsonParser.getInstance().toJson(authInfo);
        DebugLogger.getInstance(context).log("uploadLog", json);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params", json);
        params.put("sign", sign);
        params.put("dptokens", token);
        params.put("jsonver", "1");

        UploadReportResponse uploadLogResponse = null;
        try {
            HttpPost request = new HttpPost(uploadLogUrl);
            // 文件+参数传输
            MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.RFC6532, null, null);
            // 本地文件
            File file = new File(zipFile);
            //log
            reqEntity.addPart("logfile", new FileBody(file,
                    "multipart/form-data", file.getName()));
            // Each text field is its own UTF-8 part; the multipart entity above has a null
            // boundary and charset, so the library generates the boundary itself.
            reqEntity.addPart("params", new StringBody(json, StandardCharsets.UTF_8));
            reqEntity.addPart("sign", new StringBody(sign, StandardCharsets.UTF_8));
            reqEntity.addPart("dptokens", new StringBody(token, StandardCharsets.UTF_8));
            reqEntity.addPart("jsonver", new StringBody("1", StandardCharsets.UTF_8));

            // The file part is read only while the body is written during execute, so a missing
            // zipFile fails there and ends in the null return below.
            request.setEntity(reqEntity);
            // 设置超时
            HttpParams http_params = new BasicHttpParams();

            // These parameters are installed on the shared client below and remain on it until the
            // next getClient call clears them.
            HttpProtocolParams.setVersion(http_params,
                    HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(http_params, "UTF-8");
            // With expect-continue, the client sends the headers first and waits for the server's
            // 100 Continue before streaming the file.
            HttpProtocolParams.setUseExpectContinue(http_params, true);

            // 15000 ms each: the connect timeout, the socket read timeout, and the wait for a
            // connection from the connection manager.
            HttpConnectionParams.setConnectionTimeout(http_params, 15000);
            HttpConnectionParams.setSoTimeout(http_params, 15000);
            ConnManagerParams.setTimeout(http_params, 15000);

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry
                    .register(new Scheme("http", PlainSocketFactory
                            .getSocketFactory(), 80));


            // The cast holds for what getClient returns, since it only ever creates
            // DefaultHttpClient instances.
            DefaultHttpClient httpClient = (DefaultHttpClient) HttpClientHolder.getClient();
            httpClient.setParams(http_params);
            HttpResponse response = httpClient.execute(request);
            // 读内容
            if (response.getStatusLine().getStatusCode() == 200) {
                //上传结果
                String resultLog = null;
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    // The reply is decoded explicitly as UTF-8, whereas the other methods rely on
                    // EntityUtils' default charset.
                    resultLog = EntityUtils.toString(entity, HTTP.UTF_8);
                }
                // An empty or missing body counts as a failure just like a non-200 status: both
                // throw into the catch below.
                if (!StringUtils.isEmpty(resultLog)) {
                    uploadLogResponse = fromJson(resultLog, UploadReportResponse.class);
                } else {
                    throw new RuntimeException("\u8bf7\u6c42\u5931\u8d25");
                }
            } else {
                throw new RuntimeException("\u8bf7\u6c42\u5931\u8d25");
            }
        } catch (Exception e) {
            // Every failure ends here and yields null rather than an exception, unlike the other
            // HTTP methods, which rethrow.
            e.getMessage();
            return null;
        }
        return uploadLogResponse;
    }

    /**
     * Builds the string that is hashed into sign by joining name=value pairs with & in list order,
     * using the raw values with no URL encoding. E.g. [(userid, u 1), (token, t&x)] gives userid=u
     * 1&token=t&x, and a null value appears as the text null.
     */
    public final String encodeParams(List<BasicNameValuePair> nvpList) {
        String paramString = URLEncodedUtils.format(nvpList, "UTF-8");
        StringBuilder sb = new StringBuilder();
        // An empty list yields an empty string, so sign is then the MD5 of "".
        for (NameValuePair nvp : nvpList) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(nvp.getName()).append("=").append(nvp.getValue());
        }
        return sb.toString();
    }
}
