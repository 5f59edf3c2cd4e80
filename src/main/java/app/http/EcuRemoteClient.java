/*
 * Calls a remote diagnostic server for login and logout, tree and file lookups, flash and message
 * records, vehicle configuration queries and configuration-word save and query. There are two
 * transports. Form-encoded POSTs (and one GET) go through the static HttpClientHolder client,
 * which every such method resets before use; they return null for any status other than 200 and
 * wrap every failure in a RuntimeException. JSON POSTs go through OkHttp; they catch failures and
 * return either null or a response object with return code 44. Most requests carry a checkCode,
 * which is an MD5 over a fixed concatenation of some of their fields. All replies are parsed with
 * the inherited fromJson.
 */
package app.http;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.h0_2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.renromex.CarBrandHelper;
import app.common.toast.ChecksumUtils;
import app.diagnose.stats.FileUtils;
import app.net2.BaseService;
import app.util.StringJoiner;
import app.util5.LaunchLogger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import model.gwm.AbmRebackResponse;
import model.gwm.BaseResponse;
import model.gwm.GwmBasePzzResponse;
import model.gwm.GwmLoginResponse;
import model.gwm.ConfTypeRequest;
import model.gwm.ConfigDataResponse;
import model.gwm.ConfigGuardInfo;
import model.gwm.ConfigInfoPzz;
import model.gwm.ConfwordRequest;
import model.gwm.DataResponse;
import model.ecu.PzzWordResponse;
import model.gwm.DtcDataResponse;
import model.gwm.PasswordChangeRequest;
import model.gwm.PzzConfigInfo;
import model.gwm.PzzConfigListResponse;
import model.gwm.VehicleConfigResponse;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import okhttp3.internal.connection.RealCall;

public final class EcuRemoteClient extends BaseService {
    /**
     * Log tag used by the OkHttp-based methods; the form-based methods log under their own
     * endpoint names instead.
     */
    public final String logTag = b0_2.builderOf("ZL_").append(
        EcuRemoteClient.class.getSimpleName()).toString();

    /**
     * The context goes to BaseService; getTree later reads it through the inherited context field
     * to locate the app's files directory.
     */
    public EcuRemoteClient(Context context) {
        super(context);
    }

    /**
     * Posts a flash record as form fields and parses a 200 reply into BaseResponse. Any other
     * status yields null. Network, encoding or parsing failures surface as RuntimeException, so
     * callers must handle both outcomes and must not run this on the main thread.
     */
    public final BaseResponse flashRecord(String token, String msg,
        String fileId, String vin, String version, String carType) {
        // The hash covers token, msg, fileId, vin and version in that order, but not carType, so
        // reordering or adding a field changes the value the server must recompute. Example: token
        // "t", msg "m", fileId "f", vin "v", version "1" hash the string "tmfv1".
        String checkCode = ChecksumUtils.md5(token + msg + fileId + vin + version);
        ArrayList pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("token", token));
        pairs.add(new BasicNameValuePair("msg", msg));
        pairs.add(new BasicNameValuePair("fileID", fileId));
        pairs.add(new BasicNameValuePair("vin", vin));
        pairs.add(new BasicNameValuePair("version", version));
        pairs.add(new BasicNameValuePair("carType", carType));
        pairs.add(new BasicNameValuePair("checkCode", checkCode));
        StringBuilder builder = new StringBuilder();
        builder.append("token=");
        builder.append(token);
        h0_2.appendAll(builder, ", msg=", msg, ", fileID=", fileId);
        h0_2.appendAll(builder, ", vin=", vin, ", version=", version);
        LaunchLogger.writeLog("flashRecord", StringJoiner.concat(builder, ", carType=", carType, ", checkCode=", checkCode));
        // Stays null unless the status is exactly 200, so a 204 or a redirect also returns null
        // without the body being read.
        BaseResponse baseResponse = null;
        // Drop the cached client so that a fresh one is built.
        HttpClientHolder.client = null;
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost("http://diag.example:4270/ecu/rest/interfaceRestFul/flashRecord");
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // Only the status line is checked here; a 200 whose body carries an error code still
            // parses into a response, and the caller must inspect its return code.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(httpResponse.getEntity());
                LaunchLogger.writeLog("flashRecord response", json);
                baseResponse = fromJson(json, BaseResponse.class);
            }
            return baseResponse;
        } catch (Exception exception) {
            // Wrapping in an unchecked exception keeps the signature free of checked exceptions.
            // Callers therefore see transport failures as a thrown exception and non-200 replies
            // as null.
            throw new RuntimeException(exception);
        }
    }

    /**
     * Sends only the token, with no checkCode. The endpoint path and log labels use the spelling
     * getDirVerson, which is exactly what the server receives.
     */
    public final ConfigDataResponse getDirVersion(String token) {
        ArrayList pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("token", token));
        LaunchLogger.writeLog("getDirVerson", "token=" + token);
        ConfigDataResponse configDataResponse = null;
        // Performs the same per-call reset of the shared client as flashRecord, so no connection
        // state carries over from an earlier request.
        HttpClientHolder.client = null;
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost("http://diag.example:4270/ecu/rest/interfaceRestFul/getDirVerson");
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(httpResponse.getEntity());
                LaunchLogger.writeLog("getDirVerson response", json);
                configDataResponse = fromJson(json, ConfigDataResponse.class);
            }
            return configDataResponse;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Unlike the other form calls, the checkCode here is computed from treeId alone; the token is
     * sent but not hashed.
     */
    public final DtcDataResponse getFileInfo(String token, String treeId) {
        String checkCode = ChecksumUtils.md5(treeId);
        ArrayList pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("token", token));
        pairs.add(new BasicNameValuePair("treeID", treeId));
        pairs.add(new BasicNameValuePair("checkCode", checkCode));
        LaunchLogger.writeLog("getFileInfo",
            StringJoiner.concat(new StringBuilder().append("token=").append(token), ", treeID=", treeId, ", checkCode=", checkCode));
        DtcDataResponse dtcDataResponse = null;
        HttpClientHolder.client = null;
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost("http://diag.example:4270/ecu/rest/interfaceRestFul/getFileInfo");
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(httpResponse.getEntity());
                LaunchLogger.writeLog("getFileInfo response", json);
                dtcDataResponse = fromJson(json, DtcDataResponse.class);
            }
            return dtcDataResponse;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Generic JSON POST used by getAbmRebackInfo. It builds a new OkHttpClient on every call and
     * caps the whole call at 60 seconds, as well as each of the connect, read and write phases. It
     * returns the parsed object on a successful status, and null on any other status or exception.
     * The exception is printed rather than thrown, which differs from the form-based methods.
     */
    public final Object postJson(String url, String params, Class responseClass) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.callTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(60L, unit);
        clientBuilder.readTimeout(60L, unit);
        clientBuilder.writeTimeout(60L, unit);
        OkHttpClient httpClient = new OkHttpClient(clientBuilder);
        MediaType mediaType = okhttp3.MediaType.get("application/json; charset=utf-8");
        LaunchLogger.writeLog(logTag, "getPostResponse..params=" + params + ",,,url=" + url);
        RequestBody requestBody = RequestBody.create(mediaType, params);
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.post(requestBody);
        Call call = httpClient.newCall(requestBuilder.build());
        Object result = null;
        try {
            Response response = ((RealCall) call).execute();
            // The body is read before the success check so that error bodies also reach the log
            // below; string() consumes the body, so it can be read only once.
            String json = response.body().string();
            if (response.isSuccessful()) {
                result = fromJson(json, responseClass);
            }
            LaunchLogger.writeLog(logTag, "getPostResponse..response.." + response.isSuccessful() + "---" + json);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Null here means either a non-2xx status or a caught exception; callers cannot tell the
        // two apart.
        return result;
    }

    /**
     * Fetches the tree for a language and, when the server answers with return code 10, also
     * caches the raw JSON to files/tree/tree.txt. The parsed response is returned whether or not
     * the file was written.
     */
    public final BaseResponse getTree(String token, String language) {
        Logger2.log("morgan", new Object[] { d0_2.concat("getTree   language:", language) });
        boolean success = false;
        ArrayList pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("token", token));
        pairs.add(new BasicNameValuePair("language", language));
        LaunchLogger.writeLog("getTree",
            StringJoiner.concat(new StringBuilder(), "token=", token, ", language=", language));
        BaseResponse treeResponse = null;
        HttpClientHolder.client = null;
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost("http://diag.example:4270/ecu/rest/interfaceRestFul/getTree");
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(httpResponse.getEntity());
                LaunchLogger.writeLog("getTree response", json);
                Logger2.log("morgan", "getTree    language:" + language + "     json:" + json);
                treeResponse = fromJson(json, BaseResponse.class);
                // Only return code 10 triggers caching; any other code returns the parsed response
                // and leaves any existing tree.txt untouched.
                if (treeResponse.getReturnCode() == 10) {
                    // Cache the tree json as a GB2312 file in the app's files dir.
                    String dirPath = context.getFilesDir().getPath() + "/tree/";
                    String filePath = dirPath + "tree.txt";
                    Logger2.log("morgan", "getTree   filePath:" + filePath);
                    // mkdirs also creates any missing parent directories, so the first run on a
                    // fresh install works.
                    if (!new File(dirPath).exists())
                        new File(dirPath).mkdirs();

                    // The old file is deleted and recreated so that a failed save cannot leave the
                    // previous tree content behind under the same name.
                    File file = new File(filePath);
                    if (file.exists())
                        file.delete();

                    file.createNewFile();
                    // Empty JSON skips the write, so success stays false and the just-created
                    // empty file is removed below.
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            // Bytes are written in GB2312, not UTF-8, so any reader of tree.txt
                            // must decode with the same charset.
                            success = FileUtils.saveBytes(json.getBytes("GB2312"), filePath);
                        } catch (UnsupportedEncodingException uEe) {
                            uEe.printStackTrace();
                        }
                    }

                    // Any failed save (empty JSON, missing charset, or saveBytes returning false)
                    // removes the file. The caller still gets the response and learns of the
                    // failure only through the launch log.
                    if (!success) {
                        if (file.exists())
                            file.delete();
                        LaunchLogger.writeLog("getTree response", "save failed.......");
                    }
                }
            }
            return treeResponse;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * checkCode is md5(token + vin), the same scheme modelGetConfigInfo uses, so for the same
     * token and vin both requests carry the same hash.
     */
    public final ConfigGuardInfo guardGetConfigInfo(String token, String vin) {
        String checkCode = ChecksumUtils.md5(token + vin);
        ArrayList pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("token", token));
        pairs.add(new BasicNameValuePair("vin", vin));
        pairs.add(new BasicNameValuePair("checkCode", checkCode));
        LaunchLogger.writeLog("guardGetConfigInfo",
            StringJoiner.concat(new StringBuilder().append("token=").append(token), ", vin=", vin, ", checkCode=", checkCode));
        ConfigGuardInfo configGuardInfo = null;
        HttpClientHolder.client = null;
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost("http://diag.example:4270/ecu/rest/interfaceRestFul/guardGetConfigInfo");
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(httpResponse.getEntity());
                LaunchLogger.writeLog("guardGetConfigInfo response", json);
                configGuardInfo = fromJson(json, ConfigGuardInfo.class);
            }
            return configGuardInfo;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * A GET with sn in the query string. Uri.encode escapes characters such as spaces or '&' so
     * they cannot split the query. No checkCode is sent.
     */
    public final BaseResponse logOut(String sn) {
        String url = d0_2.concat("http://diag.example:4270/ecu/rest/interfaceRestFul/logOut?sn=", Uri.encode(sn));
        new ArrayList<>().add(new BasicNameValuePair("sn", sn));
        LaunchLogger.writeLog("logOut", "sn=" + sn);
        BaseResponse baseResponse = null;
        HttpClientHolder.client = null;
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(httpResponse.getEntity());
                LaunchLogger.writeLog("logOut response", json);
                baseResponse = fromJson(json, BaseResponse.class);
            }
            return baseResponse;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * checkCode is md5(sn + password) over the plain password, which is itself sent as the form
     * field "pwd". Only the launch log masks the password.
     */
    public final GwmLoginResponse login(String sn, String password) {
        String checkCode = ChecksumUtils.md5(sn + password);
        ArrayList pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("sn", sn));
        pairs.add(new BasicNameValuePair("pwd", password));
        pairs.add(new BasicNameValuePair("checkCode", checkCode));
        LaunchLogger.writeLog("login",
            StringJoiner.concat(new StringBuilder().append("sn=").append(sn), ", pwd=", "******", ", checkCode=", checkCode));
        GwmLoginResponse loginResponse = null;
        HttpClientHolder.client = null;
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost("http://diag.example:4270/ecu/rest/interfaceRestFul/login");
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(httpResponse.getEntity());
                LaunchLogger.writeLog("login response", json);
                // The full login reply JSON also goes to Logger2 under the "morgan" tag, in
                // addition to the launch log.
                Logger2.log("morgan", "login   json:" + json);

                loginResponse = fromJson(json, GwmLoginResponse.class);
            }
            return loginResponse;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Like flashRecord, but the hash covers only token, msg and fileId; carType is sent without
     * being hashed.
     */
    public final BaseResponse messageRecord(String token, String msg,
        String fileId, String carType) {
        String checkCode = ChecksumUtils.md5(token + msg + fileId);
        ArrayList pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("token", token));
        pairs.add(new BasicNameValuePair("msg", msg));
        pairs.add(new BasicNameValuePair("fileID", fileId));
        pairs.add(new BasicNameValuePair("carType", carType));
        pairs.add(new BasicNameValuePair("checkCode", checkCode));
        StringBuilder builder = new StringBuilder();
        builder.append("token=");
        builder.append(token);
        h0_2.appendAll(builder, ", msg=", msg, ", fileID=", fileId);
        LaunchLogger.writeLog("messageRecord", StringJoiner.concat(builder, ", carType=", carType, ", checkCode=", checkCode));
        BaseResponse baseResponse = null;
        HttpClientHolder.client = null;
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost("http://diag.example:4270/ecu/rest/interfaceRestFul/messageRecord");
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(httpResponse.getEntity());
                LaunchLogger.writeLog("messageRecord response", json);
                baseResponse = fromJson(json, BaseResponse.class);
            }
            return baseResponse;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Same request shape and checkCode as guardGetConfigInfo; only the endpoint and the response
     * type differ.
     */
    public final VehicleConfigResponse modelGetConfigInfo(String token, String vin) {
        String checkCode = ChecksumUtils.md5(token + vin);
        ArrayList pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("token", token));
        pairs.add(new BasicNameValuePair("vin", vin));
        pairs.add(new BasicNameValuePair("checkCode", checkCode));
        LaunchLogger.writeLog("modelGetConfigInfo",
            StringJoiner.concat(new StringBuilder().append("token=").append(token), ", vin=", vin, ", checkCode=", checkCode));
        VehicleConfigResponse vehicleConfigResponse = null;
        HttpClientHolder.client = null;
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost("http://diag.example:4270/ecu/rest/interfaceRestFul/modelGetConfigInfo");
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(httpResponse.getEntity());
                LaunchLogger.writeLog("modelGetConfigInfo response", json);
                vehicleConfigResponse = fromJson(json, VehicleConfigResponse.class);
            }
            return vehicleConfigResponse;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Every form field carries the "pzz" prefix. The checkCode covers token, vin, ecuCode,
     * eigenvalueCode and configInfo in that order and leaves out msg. Example: "t", "v", "E1",
     * "K", "C" hash the string "tvE1KC".
     */
    public final GwmBasePzzResponse pzzFlashRecord(String token, String msg,
        String vin, String ecuCode, String eigenvalueCode, String configInfo) {
        String checkCode = ChecksumUtils.md5(token + vin + ecuCode + eigenvalueCode + configInfo);
        ArrayList pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("pzztoken", token));
        pairs.add(new BasicNameValuePair("pzzmsg", msg));
        pairs.add(new BasicNameValuePair("pzzvin", vin));
        pairs.add(new BasicNameValuePair("pzzecuCode", ecuCode));
        pairs.add(new BasicNameValuePair("pzzeigenvalueCode", eigenvalueCode));
        pairs.add(new BasicNameValuePair("pzzconfigInfo", configInfo));
        pairs.add(new BasicNameValuePair("pzzcheckCode", checkCode));
        StringBuilder builder = new StringBuilder();
        builder.append("pzztoken=");
        builder.append(token);
        h0_2.appendAll(builder, ", pzzmsg=", msg, ", pzzvin=", vin);
        h0_2.appendAll(builder, ", pzzecuCode=", ecuCode, ", pzzeigenvalueCode=", eigenvalueCode);
        LaunchLogger.writeLog("pzzFlashRecord", StringJoiner.concat(builder, ", pzzconfigInfo=", configInfo, ", pzzcheckCode=", checkCode));
        GwmBasePzzResponse basePzzResponse = null;
        HttpClientHolder.client = null;
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost("http://diag.example:4270/ecu/rest/interfaceRestFul/pzzFlashRecord");
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(httpResponse.getEntity());
                LaunchLogger.writeLog("pzzFlashRecord response", json);
                basePzzResponse = fromJson(json, GwmBasePzzResponse.class);
            }
            return basePzzResponse;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * JSON counterpart of pzzFlashRecord that posts to the port 6184 service. It converts the
     * reply into a GwmBasePzzResponse so callers can treat both paths alike: null for a
     * non-success status or an unparsable body, and code 44 for an exception.
     */
    public final GwmBasePzzResponse saveAfterSalesConfWord(String token, String msg, String vin, String ecuCode,
        String eigenvalueCode, String configInfo) {
        // The constructor receives msg, vin, token, eigenvalueCode, ecuCode and configInfo in that
        // order, which differs from this method's parameter order; the two must stay aligned with
        // ConfwordRequest's constructor.
        ConfwordRequest confwordRequest = new ConfwordRequest(msg, vin, token, eigenvalueCode, ecuCode, configInfo);
        GwmBasePzzResponse basePzzResponse;
        try {
            String jsonParams = toJson(confwordRequest);
            Logger2.print(logTag, "pzzFlashRecord---jsonParams:" + jsonParams);
            RequestBody requestBody = RequestBody.create(okhttp3.MediaType.get("application/json; charset=utf-8"), jsonParams);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://diag.example:6184/afterSalesConfWordInfo/saveAfterSalesConfWordInfo");
            requestBuilder.post(requestBody);
            Request request = requestBuilder.build();
            // A default OkHttpClient is built per call, so the 60-second limits set in postJson do
            // not apply here.
            Response response = ((RealCall) new OkHttpClient().newCall(request)).execute();
            basePzzResponse = null;
            if (response.isSuccessful()) {
                String jsonBody = response.body().string();
                PzzWordResponse pzzWordResponse = fromJson(jsonBody, PzzWordResponse.class);
                if (pzzWordResponse != null) {
                    basePzzResponse = new GwmBasePzzResponse();
                    basePzzResponse.setPzzmessage(pzzWordResponse.getMsg());
                    // Return code 10 is set only on success; on a reported failure this method
                    // sets no return code, and only the message and the success flag are copied.
                    if (pzzWordResponse.isSuccess())
                        basePzzResponse.setPzzreturnCode(10);
                    basePzzResponse.setPzzsuccess(pzzWordResponse.isSuccess());
                }
                Logger2.print(logTag, "pzzFlashRecord---jsonBodyConf:" + jsonBody);
            } else {
                Logger2.print("zhoulin", "pzzFlashRecord..jsonBodyConf.." + response);
                // The body was not read on this path, so the response is closed explicitly to
                // release its connection.
                response.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any exception, including a parse failure, yields a fresh response with return code
            // 44 rather than null.
            basePzzResponse = new GwmBasePzzResponse();
            basePzzResponse.setPzzreturnCode(44);
        }
        return basePzzResponse;
    }

    /**
     * Form-based query for the stored configuration of a vehicle, optionally narrowed to one ECU
     * code.
     */
    public final PzzConfigListResponse getPzzConfigInfo(String token, String vin, String ecuCode) {
        // Normalizing null to "" keeps the word "null" out of the hash and the form field.
        // Example: token "t", vin "v" and a null ecuCode hash "tv" rather than "tvnull".
        if (TextUtils.isEmpty(ecuCode))
            ecuCode = "";
        String checkCode = ChecksumUtils.md5(token + vin + ecuCode);
        ArrayList pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("pzztoken", token));
        pairs.add(new BasicNameValuePair("pzzvin", vin));
        pairs.add(new BasicNameValuePair("pzzecuCode", ecuCode));
        pairs.add(new BasicNameValuePair("pzzcheckCode", checkCode));
        StringBuilder builder = new StringBuilder();
        h0_2.appendAll(builder, "pzztoken=", token, ", pzzvin=", vin);
        LaunchLogger.writeLog("pzzGetConfigInfo", StringJoiner.concat(builder, ", pzzecuCode=", ecuCode, ", pzzcheckCode=", checkCode));
        PzzConfigListResponse pzzConfigListResponse = null;
        HttpClientHolder.client = null;
        HttpClient httpClient = HttpClientHolder.getClient();
        HttpPost httpPost = new HttpPost("http://diag.example:4270/ecu/rest/interfaceRestFul/pzzGetConfigInfo");
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(httpResponse.getEntity());
                LaunchLogger.writeLog("pzzGetConfigInfo response", json);
                pzzConfigListResponse = fromJson(json, PzzConfigListResponse.class);
            }
            return pzzConfigListResponse;
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * JSON query for configuration words by sn, password, vin and ecuCode. The result is reshaped
     * into the same PzzConfigListResponse that getPzzConfigInfo returns. It gives null for a
     * non-success status or an unparsable body, and return code 44 for an exception.
     */
    public final PzzConfigListResponse getConfWordInfo(String sn, String password, String vin, String ecuCode) {
        ConfTypeRequest confTypeRequest = new ConfTypeRequest(sn, password, vin, ecuCode);
        PzzConfigListResponse pzzConfigListResponse;
        try {
            String jsonParams = toJson(confTypeRequest);
            Logger2.print(this.logTag, new Object[] { "pzzGetConfigInfo---jsonParams:" + jsonParams });

            RequestBody requestBody = RequestBody.create(okhttp3.MediaType.get("application/json; charset=utf-8"), jsonParams);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://diag.example:6184/queryDiagnosisEquipment/getConfWord");
            requestBuilder.post(requestBody);
            Request request = requestBuilder.build();
            Response response = ((RealCall) new OkHttpClient().newCall(request)).execute();
            pzzConfigListResponse = null;

            if (response.isSuccessful()) {
                String jsonBody = response.body().string();
                Logger2.print(this.logTag, "pzzGetConfigInfo---jsonBodyConf:" + jsonBody);

                PzzWordResponse pzzWordResponse = fromJson(jsonBody, PzzWordResponse.class);
                if (pzzWordResponse != null) {
                    Logger2.print(this.logTag, "pzzGetConfigInfo---wordResponse!=null:");
                    pzzConfigListResponse = new PzzConfigListResponse();
                    pzzConfigListResponse.setPzzmessage(pzzWordResponse.getMsg());
                    pzzConfigListResponse.setPzzsuccess(pzzWordResponse.isSuccess());

                    // Success maps to 10. A failure is classified only by exact match on the
                    // server's message text: one fixed text gives 70, either of two other fixed
                    // texts gives 80, and anything else gives -1.
                    if (pzzWordResponse.isSuccess()) {
                        pzzConfigListResponse.setPzzreturnCode(10);
                    } else {
                        // The comparison is exact string equality, so any change in the server's
                        // wording falls through to -1.
                        String msg = "该用户没有此权限，请联系管理员";
                        if (msg.equals(pzzWordResponse.getMsg())) {
                            pzzConfigListResponse.setPzzreturnCode(70);
                        } else {
                            String msg2 = "密码输入错误，请输入正确的密码";
                            if (msg2.equals(pzzWordResponse.getMsg()) || ("sn信息不正确，请输入正确的sn信息").equals(pzzWordResponse.getMsg())) {
                                pzzConfigListResponse.setPzzreturnCode(80);
                            } else {
                                pzzConfigListResponse.setPzzreturnCode(-1);
                            }
                        }
                    }

                    // Each server entry is copied field by field into a PzzConfigInfo, carrying
                    // over the ECU code, config info and eigenvalue code.
                    List<ConfigInfoPzz> data = pzzWordResponse.getData();
                    ArrayList<PzzConfigInfo> configInfos = new ArrayList<>();

                    // When data is null or empty the config list is never set, so callers must
                    // handle an absent list as well as an empty one.
                    if (data != null && data.size() > 0) {
                        for (int i = 0; i < data.size(); i++) {
                            PzzConfigInfo pzzConfigInfo = new PzzConfigInfo();
                            pzzConfigInfo.setEcuCode(data.get(i).getEcuCode());
                            pzzConfigInfo.setConfigInfo(data.get(i).getConfigInfo());
                            pzzConfigInfo.setEigenvalueCode(data.get(i).getEigenvalueCode());
                            configInfos.add(pzzConfigInfo);
                        }

                        pzzConfigListResponse.setPzzconfigInfo(configInfos);
                    }
                }
            } else {
                // Logged with android.util.Log under a fixed tag, not through Logger2 like the
                // other branches.
                Log.d("zhoulin", "responsetConf.." + response);
                response.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            pzzConfigListResponse = new PzzConfigListResponse();
            pzzConfigListResponse.setPzzreturnCode(44);
        }

        return pzzConfigListResponse;
    }

    /**
     * Changes a password through the JSON service and never returns null. A success yields 10 with
     * the success flag set; a failure yields 70, 80 or 44, depending on the server message or on
     * whether any reply was parsed at all.
     */
    public final BaseResponse updatePassword(String sn, String oldPassword,
        String newPassword, String userId) {
        DataResponse dataResponse = null;
        try {
            // The checkCode hashes sn plus the plain old password, while both passwords in the
            // body go through CarBrandHelper.aesEncrypt. The server therefore has to decrypt the
            // old password to verify the hash.
            String checkCode = ChecksumUtils.md5(sn + oldPassword);
            String jsonParams = toJson(new PasswordChangeRequest(sn, checkCode,
                CarBrandHelper.aesEncrypt(oldPassword), CarBrandHelper.aesEncrypt(newPassword), userId));
            Logger2.print(logTag, "updatePasswordDdm---jsonParams:" + jsonParams);
            RequestBody requestBody = RequestBody.create(okhttp3.MediaType.get("application/json; charset=utf-8"), jsonParams);
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("http://diag.example:6184/queryDiagnosisEquipment/updatePassword");
            requestBuilder.post(requestBody);
            Request request = requestBuilder.build();
            Response response = ((RealCall) new OkHttpClient().newCall(request)).execute();
            if (response.isSuccessful()) {
                String jsonBody = response.body().string();
                Logger2.print(logTag, "updatePasswordDdm---jsonBodyPwd:" + jsonBody);
                dataResponse = fromJson(jsonBody, DataResponse.class);
                // This check only drives the log line; the actual decision is made after the try
                // block, so that exceptions and HTTP failures share one path.
                if (dataResponse != null && dataResponse.isSuccess())
                    Logger2.print(logTag, "updatePasswordDdm---dDMresponse!=null");
            } else {
                response.close();
            }
        } catch (Exception exception) {
            // A caught exception leaves dataResponse null, which maps to return code 44 below.
            exception.printStackTrace();
        }
        BaseResponse baseResponse;
        // Only a parsed reply whose success flag is set counts as success; a 200 with success
        // false falls into the message-based mapping.
        if (dataResponse != null && dataResponse.isSuccess()) {
            baseResponse = new BaseResponse();
            baseResponse.setReturnCode(10);
            baseResponse.setSuccess(true);
        } else {
            // 44 is the fallback both when no reply was parsed and when the message matches none
            // of the known texts.
            int returnCode = 44;
            baseResponse = new BaseResponse();
            if (dataResponse != null) {
                String noPermission = "该用户没有此权限，请联系管理员";
                // Uses the same exact-text mapping as getConfWordInfo: one fixed text gives 70,
                // and either of the two others gives 80.
                if (noPermission.equals(dataResponse.getMsg())) {
                    returnCode = 70;
                    baseResponse.setReturnCode(returnCode);
                } else {
                    String wrongPassword = "密码输入错误，请输入正确的密码";
                    if (wrongPassword.equals(dataResponse.getMsg()) || ("sn信息不正确，请输入正确的sn信息").equals(dataResponse.getMsg())) {
                        baseResponse.setReturnCode(80);
                    } else {
                        baseResponse.setReturnCode(returnCode);
                    }
                }
            } else {
                baseResponse.setReturnCode(returnCode);
            }
        }
        return baseResponse;
    }

    // Builds a JSON object from alternating key/value arguments.
    public static String toJsonObject(String... keyValues) {
        // Pairs are read as key, value, key, value. Example: ("sn", "A1", "vin", "V9") produces
        // {"sn":"A1","vin":"V9"}.
        JSONObject jsonObject = new JSONObject();
        // Integer division drops a trailing unpaired argument. Example: three arguments give one
        // iteration, so only the first pair is written.
        for (int i = 0; i < keyValues.length / 2; i++) {
            int index = i * 2;
            try {
                // With org.json, a null value removes the key rather than storing null, so a
                // missing vin is simply absent from the JSON.
                jsonObject.put(keyValues[index], keyValues[index + 1]);
            } catch (JSONException e) {
                // A null key makes put throw JSONException; that pair is skipped and the loop
                // continues with the rest.
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    public final AbmRebackResponse getAbmRebackInfo(String sn, String checkCode, String json) {
        // The vin is taken from the caller's JSON string through Logger2.getStringField, while sn
        // and checkCode are passed through unchanged.
        String params = toJsonObject("sn", sn, "vin", Logger2.getStringField(json, "vin"), "checkCode", checkCode);
        Log.d(logTag, "abmGetConfigInfo---params=" + params
            + "---url=http://diag.example:6184/queryDiagnosisEquipment/getABMRebackInfo");
        // postJson returns null on any failure or non-success status, so this cast can yield null
        // as well as a parsed AbmRebackResponse.
        return (AbmRebackResponse) postJson("http://diag.example:6184/queryDiagnosisEquipment/getABMRebackInfo", params, AbmRebackResponse.class);
    }

    // Always fails with a NullPointerException.
    public final BaseResponse notImplemented() {
        throw null;
    }
}
