/*
 * Posts requests to several endpoints of one HTTPS service for vehicle lookup, device login, token
 * refresh, key-match requests and ECU upgrade reports. Each method builds a JSON body, clears
 * HttpClientHolder.client before calling getClient, and posts the body. A status-200 reply goes to
 * the inherited fromJson to build the response model. The request part of each method catches
 * Exception, so network, status and parse failures are logged and returned as null rather than
 * raised as the declared IOException or RequestException; callers must check for null.
 */
package norverex;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.e0_2;

import android.content.Context;

import app.cloud.model.ActivationResponse;
import app.cloud.model.EcuUpgradeRecord;
import app.cloud.model.TerminalInfoResponse;
import app.cloud.model.TokenResponse;

import com.google.gson.Gson;

import http.RequestException;

import dfpv.HttpClientHolder;

import java.io.IOException;

import logging.Logger2;

import app.net2.BaseResponse2;
import app.net2.BaseService;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceHelper;

import app.util5.NetworkUtils;

public final class NorveRexClient extends BaseService {
    /**
     * Sends {"vin": vin}, for example {"vin":"ABC123"}, and returns the parsed
     * TerminalInfoResponse or null.
     */
    public final TerminalInfoResponse getCarInfo(String vin) throws IOException, RequestException {
        String paramString;
        TerminalInfoResponse carInfo = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vin", vin);
            paramString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            paramString = null;
        }
        Logger2.debug("sky", d0_2.concat("getCarInfo  paramString:", paramString));
        try {
            // The field is static, so this reset before getClient is visible to every other user
            // of HttpClientHolder.
            HttpClientHolder.client = null;
            HttpClient client = HttpClientHolder.getClient();
            HttpPost post = new HttpPost("https://tsp.telematics.example/client/api/offline/vehicleFindOne");
            post.setEntity(new StringEntity(paramString, "UTF-8"));
            post.addHeader("Content-Type", "application/json");
            // HttpClient.execute is a blocking network call; on Android's main thread it fails
            // with NetworkOnMainThreadException, which the catch turns into a null result.
            HttpResponse response = client.execute(post);
            // Only exactly 200 is parsed; any other status, including other 2xx codes, leaves the
            // result null and the body unread.
            if (response.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(response.getEntity());
                Logger2.debug("sky", "getCarInfo  json:" + json);
                // fromJson comes from BaseService; if it throws, the catch below logs the error
                // and null is returned.
                carInfo = fromJson(json, TerminalInfoResponse.class);
            }
        } catch (Exception e) {
            // The log line carries the exception message only; unlike the JSON-building catch, no
            // stack trace is printed.
            Logger2.error("sky", e0_2.appendMessageToString(e, b0_2.builderOf("getCarInfo  e:")));
        }
        return carInfo;
    }


    /**
     * Posts the three arguments as string fields of one JSON object and returns the parsed
     * TokenResponse, or null on any failure.
     */
    public final TokenResponse loginDevice(String serviceProviderId, String deviceId, String mac) throws IOException, RequestException {
        String paramString;

        TokenResponse tokenResponse = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serviceProviderId", serviceProviderId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("mac", mac);
            paramString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            paramString = null;
        }
        Logger2.debug("sky", d0_2.concat("loginSky  paramString:", paramString));
        try {
            HttpClientHolder.client = null;
            HttpClient client = HttpClientHolder.getClient();
            HttpPost post = new HttpPost("https://tsp.telematics.example/client/api/offline/deviceLogin");
            post.setEntity(new StringEntity(paramString, "UTF-8"));
            post.addHeader("Content-Type", "application/json");
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(response.getEntity());
                Logger2.debug("sky", "loginSky  json:" + json);
                tokenResponse = fromJson(json, TokenResponse.class);
            }
        } catch (Exception e) {
            Logger2.error("sky", e0_2.appendMessageToString(e, b0_2.builderOf("loginSky  e:")));
        }
        return tokenResponse;
    }


    /**
     * Same request shape as loginDevice with vin added as a fourth field; the reply is parsed as
     * an ActivationResponse.
     */
    public final ActivationResponse requestMatchKey(String serviceProviderId, String deviceId, String mac, String vin) throws IOException, RequestException {
        String paramString;
        ActivationResponse activationResponse = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serviceProviderId", serviceProviderId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("mac", mac);
            jsonObject.put("vin", vin);
            paramString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            paramString = null;
        }
        Logger2.debug("sky", d0_2.concat("matchKeyRequest  paramString:", paramString));
        try {
            HttpClientHolder.client = null;
            HttpClient client = HttpClientHolder.getClient();
            HttpPost post = new HttpPost("https://tsp.telematics.example/client/api/offline/offlineKeyServiceInsert");
            post.setEntity(new StringEntity(paramString, "UTF-8"));
            post.addHeader("Content-Type", "application/json");
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(response.getEntity());
                Logger2.debug("sky", "matchKeyRequest  json:" + json);
                activationResponse = fromJson(json, ActivationResponse.class);
            }
        } catch (Exception e) {
            Logger2.error("sky", e0_2.appendMessageToString(e, b0_2.builderOf("matchKeyRequest  e:")));
        }
        return activationResponse;
    }


    /**
     * Sends {"refreshToken": token}; a null return means no new TokenResponse was obtained.
     */
    public final TokenResponse refreshToken(String refreshToken) throws IOException, RequestException {
        String paramString;
        TokenResponse tokenResponse = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("refreshToken", refreshToken);
            paramString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            paramString = null;
        }
        // The request body carries the refresh token, so it is not written to the log.
        Logger2.debug("sky", "refreshToken  paramString: <hidden>");
        try {
            HttpClientHolder.client = null;
            HttpClient client = HttpClientHolder.getClient();
            HttpPost post = new HttpPost("https://tsp.telematics.example/client/api/offline/refreshToken");
            post.setEntity(new StringEntity(paramString, "UTF-8"));
            // Unlike the other methods, the token also travels as a refreshToken header, and the
            // body is labelled form-urlencoded while its text is still the JSON built above.
            post.addHeader("refreshToken", refreshToken);
            post.addHeader("Content-Type", "application/x-www-form-urlencoded");
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(response.getEntity());
                Logger2.debug("sky", "refreshToken  json:" + json);
                tokenResponse = fromJson(json, TokenResponse.class);
            }
        } catch (Exception e) {
            Logger2.error("sky", e0_2.appendMessageToString(e, b0_2.builderOf("refreshToken  e:")));
        }
        return tokenResponse;
    }

    /**
     * id goes in as a JSON number, so 42 becomes {"id":42}; the reply is parsed as an
     * ActivationResponse.
     */
    public final ActivationResponse findMatchKeyById(int id) throws IOException, RequestException {
        String paramString;

        ActivationResponse activationResponse = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            paramString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            paramString = null;
        }
        Logger2.debug("sky", d0_2.concat("scanMatchKey  paramString:", paramString));
        try {
            HttpClientHolder.client = null;
            HttpClient client = HttpClientHolder.getClient();
            HttpPost post = new HttpPost("https://tsp.telematics.example/client/api/offline/offlineKeyServiceFindOneById");
            post.setEntity(new StringEntity(paramString, "UTF-8"));
            post.addHeader("Content-Type", "application/json");
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(response.getEntity());
                Logger2.debug("sky", "scanMatchKey  json:" + json);
                activationResponse = fromJson(json, ActivationResponse.class);
            }
        } catch (Exception e) {
            Logger2.error("sky", e0_2.appendMessageToString(e, b0_2.builderOf("scanMatchKey  e:")));
        }
        return activationResponse;
    }

    /**
     * Starts from report JSON supplied by the caller, overwrites its mac, serviceProviderId and
     * deviceId with this device's values, and posts the result.
     */
    public final BaseResponse2 uploadEcuUpgradeResult(String reportJson) throws IOException, RequestException {
        // Both ids are read from preferences under SKY_SERVICEPROVIDERID and SKY_DEVICEID rather
        // than passed in by the caller.
        String serviceProviderId = PreferenceHelper.getInstance(this.context).getString("SKY_SERVICEPROVIDERID");
        String deviceId = PreferenceHelper.getInstance(this.context).getString("SKY_DEVICEID");
        Gson gson = new Gson();
        // Parsing runs outside the try: malformed reportJson throws from Gson, and a null
        // reportJson makes Gson return null so that setMac throws, instead of the method returning
        // null.
        EcuUpgradeRecord ecuUpgradeRecord = gson.fromJson(reportJson, EcuUpgradeRecord.class);
        ecuUpgradeRecord.setMac(NetworkUtils.getMacAddress(this.context));
        ecuUpgradeRecord.setServiceProviderId(serviceProviderId);
        ecuUpgradeRecord.setDeviceId(deviceId);
        BaseResponse2 result = null;
        // A plain Gson instance writes all non-transient fields, ignores @Expose and by default
        // omits fields that are null.
        String json = gson.toJson(ecuUpgradeRecord);
        Logger2.debug("sky", d0_2.concat("sendReport  paramString:", json));
        try {
            HttpClientHolder.client = null;
            HttpClient client = HttpClientHolder.getClient();
            HttpPost post = new HttpPost("https://tsp.telematics.example/client/api/offline/offlineEcuUpgradeResultInsert");
            post.setEntity(new StringEntity(json, "UTF-8"));
            post.addHeader("Content-Type", "application/json");
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() == 200) {
                String responseJson = EntityUtils.toString(response.getEntity());
                Logger2.debug("sky", "sendReport  json:" + responseJson);
                result = fromJson(responseJson, BaseResponse2.class);
            }
        } catch (Exception e) {
            Logger2.error("sky", e0_2.appendMessageToString(e, b0_2.builderOf("sendReport  e:")));
        }
        return result;
    }

    /**
     * uploadEcuUpgradeResult uses the context given here for its preference reads and the MAC
     * lookup.
     */
    public NorveRexClient(Context context) {
        super(context);
    }
}
