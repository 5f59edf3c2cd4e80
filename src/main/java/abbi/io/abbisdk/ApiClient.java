/*
 * Keeps the SDK's server addresses as static state and sends its HTTP calls. The addresses start
 * as production defaults. setEnvironment, applyServerConfig and startSelfHosted can replace them,
 * and getApiUrl prefers the self-hosted base when one is set. JSON requests go through post2, put
 * and getJson, which build an HttpRequest with the current gateway and auth key and hand it to
 * BackgroundExecutor. File uploads (icon, screenshot, logs) write or take a file and send it
 * through MultipartUploader. The power-mode calls wrap a typed callback with console(), which
 * moves the reply to the main thread, checks its "status" and parses its lists. All fields are
 * static, so configuration set through any instance applies to all of them and must come before
 * the requests meant to use it.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import abbi.io.abbisdk.model.WMPromotionObject;

public class ApiClient {

    /**
     * Label of the active server set. It is "PRODUCTION" by default, "SELF-HOSTED" after
     * startSelfHosted, and otherwise whatever setEnvironment received. Only "QA" and "STAGING"
     * also swap the URLs.
     */
    private static String environment = "PRODUCTION";

    /**
     * Bases returned by getStatsUrl, getRtApiUrl/getApiUrl and getAppUrl. Each ends in "/api/", so
     * callers append paths such as "pm/login" directly.
     */
    private static String statsUrl = "https://stats.nova.example/api/";
    private static String rtApiUrl = "https://rtapi.nova.example/api/";
    private static String appUrl = "https://dtapi.nova.example/api/";

    /**
     * Both asset bases start with the same value. startSelfHosted moves only sdkAssetsUrl, so the
     * two differ after it until applyServerConfig or setEnvironment rewrites both.
     */
    private static String sdkAssetsUrl = "https://assets.nova.example/sdk/";
    private static String assetsUrl = "https://assets.nova.example/sdk/";

    /**
     * Stays null until startSelfHosted. While it is set, it replaces rtApiUrl in getApiUrl and
     * makes isSelfHosted true; no method here clears it.
     */
    private static String selfHostedApiUrl;

    /**
     * Gateway handed to HttpRequest by put, getJson and every post2 caller except postStats. It is
     * null until startProxyGateway runs, and the null is passed on as is.
     */
    private static String proxyUrl;
    /**
     * Attached to every HttpRequest built in this class; set only through setAuthKey.
     */
    private static String authKey;

    /**
     * Gateway used only by postStats. startProxyGateway sets it together with proxyUrl, and
     * startStatsProxy sets it alone, so calling startStatsProxy afterwards gives stats a gateway
     * of their own.
     */
    private static String statsProxyUrl;

    public static String getSdkAssetsUrl() {
        return sdkAssetsUrl;
    }

    public static String getAssetsUrl() {
        return assetsUrl;
    }

    /**
     * serverUrl must not be null, since endsWith is called on it. assetsUrl is left unchanged
     * here; only the SDK asset base follows the server.
     */
    public static void startSelfHosted(String serverUrl) {
        environment = "SELF-HOSTED";
        // The trailing '/' is added first so the "api/" and "sdk/" suffixes below sit after a path
        // separator.
        if(!serverUrl.endsWith("/")) {
            // make sure url ends with '/'
            serverUrl = d0_2.concat(serverUrl, "/");
        }

        selfHostedApiUrl = d0_2.concat(serverUrl, "api/");
        sdkAssetsUrl = d0_2.concat(serverUrl, "sdk/");

        Logger2.debug(TextBuilder.of("Started with SELF-HOSTED url: ").append(selfHostedApiUrl).append(" and Assets url: ").append(sdkAssetsUrl).toString());
    }

    /**
     * Sets both gateways at once. A later startStatsProxy can still move stats elsewhere, but
     * calling this afterwards overwrites that stats gateway.
     */
    public static void startProxyGateway(String url) {
        proxyUrl = url;
        statsProxyUrl = url;
        Logger2.debug(TextBuilder.of("Started with PROXY-GATEWAY url: ").append(proxyUrl).toString());
    }

    public static void startStatsProxy(String url) {
        statsProxyUrl = url;
        Logger2.debug(TextBuilder.of("Started with only stats PROXY-GATEWAY url: ").append(statsProxyUrl).toString());
    }

    /**
     * Adds the device and OS ids as a new query string starting with "?", so the url must not
     * carry a query of its own. If reading the ids throws, the url is returned unchanged and the
     * upload goes ahead without them.
     */
    private String appendDeviceInfo(String url) {
        try {
            return url+"?did="+ DiagnoseFragment.getInstance().getDeviceId()+"&osid="+DiagnoseFragment.getInstance().getOsId();
        } catch (Exception exc) {
            Logger2.error(e0_2.appendMessageToString(exc, TextBuilder.of("failed to add data ")));
            return url;
        }
    }

    /**
     * The wrapper passes HttpRequest's result through to callback unchanged. endPoint is the
     * gateway given to HttpRequest. If reqUrl is malformed, the exception is logged here and
     * callback is never called, so a caller waiting on it gets no reply.
     */
    public void post2(final Object reqObject, String reqUrl, String endPoint, boolean gzip, final abbi.io.abbisdk.ResponseCallback callback) {
        try {
            URL url = new URL(reqUrl);
            BackgroundExecutor.execute(new HttpRequest(url, endPoint, reqObject, HttpRequest.Method.POST, gzip,
                    authKey, new abbi.io.abbisdk.ResponseCallback() {
                @Override
                public void onFailure(JSONObject response, Error error) {
                    callback.onFailure(response, error);
                }

                @Override
                public void onSuccess(JSONObject object, Map<String, List<String>> headers) {
                    callback.onSuccess(object, headers);
                }
            }));
        } catch (Exception e) {
            Logger2.exception(e);
            Logger2.log(Logger2.LogCategory.NETWORK, e0_2.appendMessageToString(e, TextBuilder.of("==ERR Failed do post http")));
        }
    }

    /**
     * Each base is overridden only when its key holds a non-empty host; missing or empty keys keep
     * the current value. Example: {"api_server":"api.h"} turns rtApiUrl into a base ending in
     * "api.h/api/" and leaves the others alone. A self-hosted base, once set, still wins in
     * getApiUrl.
     */
    public static void applyServerConfig(JSONObject config) {
        String server = config.optString("stats_server");
        if(!TextUtils.isEmpty(server)) {
            statsUrl = d0_2.concat("https://", server, "/api/");
        }

        server = config.optString("api_server");
        if(!TextUtils.isEmpty(server)) {
            rtApiUrl = d0_2.concat("https://", server, "/api/");
        }

        server = config.optString("app_server");
        if(!TextUtils.isEmpty(server)) {
            appUrl = d0_2.concat("https://", server, "/api/");
        }

        server = config.optString("assets");
        if(!TextUtils.isEmpty(server)) {
            // The "assets" host feeds both asset bases, so they agree again after this.
            sdkAssetsUrl = d0_2.concat("https://", server, "/sdk/");
            assetsUrl = d0_2.concat("https://", server, "/sdk/");
        }
    }

    /**
     * PUT form of post2. It always goes through proxyUrl without gzip and handles errors the same
     * way.
     */
    public void put(final JSONObject reqObject, String reqUrl, final abbi.io.abbisdk.ResponseCallback callback) {
        try {
            URL url = new URL(reqUrl);
            BackgroundExecutor.execute(new HttpRequest(url, proxyUrl, reqObject, HttpRequest.Method.PUT, false,
                    authKey, new abbi.io.abbisdk.ResponseCallback() {
                @Override
                public void onFailure(JSONObject response, Error error) {
                    callback.onFailure(response, error);
                }

                @Override
                public void onSuccess(JSONObject object, Map<String, List<String>> headers) {
                    callback.onSuccess(object, headers);
                }
            }));
        } catch (Exception e) {
            Logger2.exception(e);
            Logger2.log(Logger2.LogCategory.NETWORK, e0_2.appendMessageToString(e, TextBuilder.of("==ERR Failed do post http")));
        }
    }

    /**
     * GET form of post2 through proxyUrl. The power-mode calls build reqObject with params() and
     * pass it to HttpRequest with the GET method.
     */
    public void getJson(final JSONObject reqObject, final String reqUrl, boolean gzip, final abbi.io.abbisdk.ResponseCallback callback) {
        try {
            URL url = new URL(reqUrl);
            BackgroundExecutor.execute(new HttpRequest(url, proxyUrl, reqObject, HttpRequest.Method.GET, gzip, 
                    authKey, new abbi.io.abbisdk.ResponseCallback() {
                @Override
                public void onFailure(JSONObject response, Error error) {
                    callback.onFailure(response, error);
                }

                @Override
                public void onSuccess(JSONObject object, Map<String, List<String>> headers) {
                    callback.onSuccess(object, headers);
                }
            }));
        } catch (Exception e) {
            Logger2.exception(e);
            Logger2.log(Logger2.LogCategory.NETWORK, e0_2.appendMessageToString(e, TextBuilder.of("==ERR Failed do get http")));
        }
    }

    /**
     * Blocks until the upload ends. Returns false when no Application is available or the upload
     * throws, and true on success. uploadServerUrl must already hold a query string, because fonts
     * are added with "&".
     */
    public boolean integrateSdk(String uploadServerUrl, String xAbbiKey, String auth) {

        Application application = ABBI.getApp();
        if(application == null){
            return false;
        }

        // Font names are wrapped as {"app": names}, Base64-encoded without line breaks, then
        // URL-encoded into a "fonts" parameter. If any of these steps throws, the upload still
        // proceeds, just without fonts.
        JSONObject fontsObj = new JSONObject();
        try {
            Object nativeObj = FontManager.getInstance().getFontNames(application);
            fontsObj.put("app", nativeObj);
            String encodedBody = Base64.encodeToString(fontsObj.toString().getBytes("UTF-8"), Base64.NO_WRAP);
            uploadServerUrl = uploadServerUrl + "&fonts=" + URLEncoder.encode(encodedBody, "UTF-8");
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Err doIntegrateSDK :")));
        }

        // The icon may come back null; the temp file then stays empty and is still uploaded.
        Bitmap icon = ViewNameTruncator.toBitmap(application.getPackageManager().getApplicationIcon(application.getApplicationInfo()));

        FileOutputStream fos = null;
        OutputStream out = null;
        File tmpFile = null;
        try {
            Logger2.debug("=== NOVA App Integrating START");
            Logger2.debug("=== NOVA UPLOAD ICON " + uploadServerUrl);
            // createTempFile treats "icon.jpg" as a prefix and adds its own random part plus
            // ".tmp". The name the server sees is set separately in addFile.
            tmpFile = File.createTempFile("icon.jpg", null, application.getApplicationContext().getCacheDir());
            fos = new FileOutputStream(tmpFile);
            out= new BufferedOutputStream(fos);
            if(icon != null) {
                // JPEG quality 50 out of 100.
                icon.compress(Bitmap.CompressFormat.JPEG, 50, out);
            }
            // The encoded credentials go out as the X-ABBI-KEY header and auth as the "auth"
            // header.
            MultipartUploader multipartUploader = new MultipartUploader(uploadServerUrl, "UTF-8", xAbbiKey, auth);
            multipartUploader.addFile("userfile", tmpFile, "screenshot.png");
            // addFile and readResponse handle their own errors, so the catch below receives
            // exceptions raised before them, such as from temp-file creation or the
            // MultipartUploader constructor.
            multipartUploader.readResponse();
            Logger2.debug("=== NOVA App Integrating Done");
            return true;
        } catch (Exception e) {
            Logger2.error("Failed to integrate: " + e.getLocalizedMessage());
            try {
                // a message holding status 400 still counts as integrated
                int responseCode = Integer.parseInt(e.getMessage());
                if(responseCode == 400) {
                    return true;
                }
            } catch (Exception ignored) {

            }
            return false;
        } finally {
            // Runs whatever the outcome, so neither a failed nor a successful upload leaves the
            // temp file in the cache dir.
            try {
                if (fos != null) {
                    fos.close();
                }
                if(out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Logger2.error(TextBuilder.of("Failed to close OutPutStream or FileOutputStream: ").append(e.getLocalizedMessage()).toString());
            }
            if (tmpFile != null) {
                tmpFile.delete();
            }
        }
    }

    /**
     * env must not be null, since it is switched on. Only "QA" and "STAGING" rebuild all five
     * bases with the lowercased name; any other value, "PRODUCTION" included, changes only the
     * label and keeps the URLs already set.
     */
    public static void setEnvironment(String env) {
        environment = env;
        Log.d("NOVASDK", "*** WORKING WITH " + environment + " !! ***");
        switch (environment) {
            case "QA":
            case "STAGING":
                statsUrl = "https://ENV-stats.nova.example/api/".replace("ENV", environment.toLowerCase());
                rtApiUrl = "https://ENV-rtapi.nova.example/api/".replace("ENV", environment.toLowerCase());
                appUrl = "https://ENV-dtapi.nova.example/api/".replace("ENV", environment.toLowerCase());
                sdkAssetsUrl = "https://ENV-assets.nova.example/sdk/".replace("ENV", environment.toLowerCase());
                assetsUrl = "https://ENV-assets.nova.example/sdk/".replace("ENV", environment.toLowerCase());
                break;
        }
    }

    public static void setAuthKey(String auth) {
        authKey = auth;
    }

    public static String getEnvironment() {
        return environment;
    }

    public String getProxyUrl() {
        return proxyUrl;
    }

    /**
     * The statsUrl parameter is the full target and hides the static field of the same name.
     * Unlike the other posts, it is routed through statsProxyUrl.
     */
    public void postStats(Object data, String statsUrl, abbi.io.abbisdk.ResponseCallback callback) {
        post2(data, statsUrl, statsProxyUrl, false, callback);
    }

    public void postProxy(Object data, String statsUrl, boolean gzip, abbi.io.abbisdk.ResponseCallback callback) {
        post2(data, statsUrl, proxyUrl, gzip, callback);
    }

    /**
     * A POST with a null body object through proxyUrl.
     */
    public void fetchProxy(String url, abbi.io.abbisdk.ResponseCallback callback) {
        post2(null, url, proxyUrl, false, callback);
    }

    /**
     * Returns at once; the work runs on a new thread, and its outcome only reaches the log. A null
     * screenshot returns before any thread is started.
     */
    public void uploadScreenshot(final String uploadServerUrl, final Bitmap screenshot, final String trackId, final String xAbbiKey, final String auth) {
        if (screenshot == null) {
            return;
        }

        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Checked on the worker thread. Without an Application the upload is dropped
                // without a log entry.
                Context context = ABBI.getApp();
                if(context == null){
                    return;
                }

                FileOutputStream fos = null;
                OutputStream out = null;
                File tmpFile = null;
                try {
                    // trackId appears both in the temp-file prefix and in the uploaded name
                    // "<trackId>.jpg".
                    tmpFile = File.createTempFile("screenshot_"+trackId+".jpg", null, context.getApplicationContext().getCacheDir());
                    fos = new FileOutputStream(tmpFile);
                    out= new BufferedOutputStream(fos);
                    // JPEG quality 40, lower than the icon's 50.
                    screenshot.compress(Bitmap.CompressFormat.JPEG, 40, out);

                    // The device and OS ids are added here, so uploadServerUrl must arrive without
                    // a query string.
                    String serverUrl = appendDeviceInfo(uploadServerUrl);

                    MultipartUploader multipartUploader = new MultipartUploader(serverUrl, "UTF-8", xAbbiKey, auth);
                    multipartUploader.addFile("userfile", tmpFile,trackId+".jpg");
                    multipartUploader.readResponse();
                    Logger2.info("Screenshot sent!");
                } catch (Exception e) {
                    Logger2.error("Failed to upload image! "+e.getMessage());
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        Logger2.error("Failed to close OutPutStream or FileOutputStream!");
                    }
                    if (tmpFile != null) {
                        tmpFile.delete();
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Runs on a new thread and sends the file under the name "logs.txt". f is deleted in finally
     * whether or not it was sent, so the caller hands the file over and must not reuse it.
     */
    public void sendLogs(final String serverUrl, final File f, final String xAbbiKey, final String auth) {
        final Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    Logger2.debug("=== NOVA SEND LOGS "+serverUrl);
                    MultipartUploader multipartUploader = new MultipartUploader(serverUrl, "UTF-8", xAbbiKey, auth);
                    multipartUploader.addFile("userfile", f, "logs.txt");
                    multipartUploader.readResponse();

                    // The toast is posted to the main looper, because Toast must be shown from the
                    // UI thread while this code runs on the worker.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AbbiSdk.getApplication(), "Logs file was sent successfully", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    Logger2.error("Failed to upload log file: "+e.getLocalizedMessage());
                } finally {
                    f.delete();
                }
            }
        });
        thread.start();
    }

    public String getStatsUrl() {
        return statsUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    /**
     * Every power-mode call builds its URL from this value, so a self-hosted server takes them
     * all.
     */
    public String getApiUrl() {
        if(selfHostedApiUrl == null) {
            return rtApiUrl;
        } else {
            return selfHostedApiUrl;
        }
    }

    public String getRtApiUrl() {
        return rtApiUrl;
    }



    /**
     * True from the first startSelfHosted onward; nothing here turns it back to false.
     */
    public boolean isSelfHosted() {
        return selfHostedApiUrl != null;
    }

    // ---- power mode: the console's calls for a logged-in editor; replies come on the main thread ----

    public interface ResponseCallback {
        /**
         * Used only by send, whose console wrapper passes the console's own message rather than
         * the status code.
         */
        void onError(Error error);

        void onSuccess(JSONObject response);
    }

    public interface TokenCallback {
        void onSuccess();

        void onFailure();
    }

    public interface CampaignLoadCallback {
        void onError(Error error);

        void onCampaignsLoaded(ArrayList<WMPromotionObject> promotions);
    }

    public interface SaveCallback {
        void onSaved();

        void onCampaignsSaved(ArrayList<Campaign> campaigns);
    }

    public interface ElementsCallback {
        void onError(Error error);

        void onElementsLoaded(List<ElementEntry> elements, List<Screen> screens);
    }

    public interface SimulateCallback {
        void onError(Error error);

        void onGoalsLoaded(List<Goal> goals);
    }

    /**
     * Inner handler for console(). ok may throw on a bad reply, and console turns that into
     * failed.
     */
    private interface ConsoleReply {
        void ok(JSONObject reply) throws Exception;

        void failed(Error error);
    }

    /**
     * A reply with a "status" other than 200 is refused. The error's message is that status (null
     * when the console was not reached), or with statusAsMessage false the console's message.
     */
    private abbi.io.abbisdk.ResponseCallback console(final boolean statusAsMessage, final ConsoleReply reply) {
        // Fully qualified because the nested ResponseCallback declared above hides the package's
        // interface of the same name inside this class.
        return new abbi.io.abbisdk.ResponseCallback() {
            @Override
            public void onSuccess(final JSONObject json, Map<String, List<String>> headers) {
                // Both branches post to the main thread, so the typed callbacks run there rather
                // than on the executor's thread.
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply without "status" counts as 200. Example: {"status":403} fails
                        // with message "403" when statusAsMessage is true; otherwise it fails with
                        // the reply's "message", or an empty string if that key is absent.
                        int status = json.optInt("status", 200);
                        if (status != 200) {
                            reply.failed(new Error(statusAsMessage ? String.valueOf(status) : json.optString("message")));
                            return;
                        }
                        // Exceptions thrown while parsing in ok become failed with a null-message
                        // Error, so the caller still receives exactly one reply.
                        try {
                            reply.ok(json);
                        } catch (Exception e) {
                            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("bad console reply ")));
                            reply.failed(new Error((String) null));
                        }
                    }
                });
            }

            @Override
            public void onFailure(final JSONObject json, final Error error) {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The status is taken from an error message shaped like "HTTP <code> ...":
                        // "HTTP 401 Unauthorized" gives "401". A null error or any other message
                        // leaves it null.
                        String message = error != null ? error.getMessage() : null;
                        String status = null;
                        if (message != null && message.startsWith("HTTP ")) {
                            status = message.substring(5).split(" ")[0];
                        }
                        // With statusAsMessage false, a "message" in the failure body replaces the
                        // parsed status.
                        if (json != null && json.has("message") && !statusAsMessage) {
                            status = json.optString("message");
                        }
                        reply.failed(new Error(status));
                    }
                });
            }
        };
    }

    /**
     * Builds a flat object from alternating key/value strings. Pairs with a null value are
     * skipped, and a trailing key with no value is ignored. Example: params("a","1","b",null,"c")
     * gives {"a":"1"}. If put throws, it is logged and the object built so far is returned.
     */
    private static JSONObject params(String... keysAndValues) {
        JSONObject params = new JSONObject();
        try {
            // The i + 1 bound keeps the loop on whole pairs, so an odd count never reads past the
            // end.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                if (keysAndValues[i + 1] != null) {
                    params.put(keysAndValues[i], keysAndValues[i + 1]);
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return params;
    }

    /** Logs the editor in; with the data of a first step that asked for it, sends the MFA code. */
    public void send(JSONObject loginParams, final ResponseCallback callback, String mfaData) {
        // A non-null loginParams is changed in place, so "mfa_data" ends up in the caller's own
        // object.
        JSONObject body = loginParams != null ? loginParams : new JSONObject();
        try {
            if (mfaData != null) {
                body.put("mfa_data", mfaData);
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        // statusAsMessage is false, so a refused login reports the console's message instead of
        // the code.
        post2(body, getApiUrl() + "pm/login", proxyUrl, false, console(false, new ConsoleReply() {
            @Override
            public void ok(JSONObject reply) {
                callback.onSuccess(reply);
            }

            @Override
            public void failed(Error error) {
                callback.onError(error);
            }
        }));
    }

    public void validateToken(final TokenCallback callback, String authToken) {
        // The token is sent as the "auth" parameter. A null callback is allowed; the reply is then
        // simply dropped.
        getJson(params("auth", authToken), getApiUrl() + "pm/token", false, console(true, new ConsoleReply() {
            @Override
            public void ok(JSONObject reply) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void failed(Error error) {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }));
    }

    /** The app's campaigns as the console lists them to the editor (language: of their names). */
    public void loadCampaigns(String language, String appId, String authToken, final CampaignLoadCallback callback) {
        // A null language is left out of the request by params().
        getJson(params("language", language, "app_id", appId, "auth", authToken), getApiUrl() + "pm/campaigns", false, console(true, new ConsoleReply() {
            @Override
            public void ok(JSONObject reply) {
                ArrayList<WMPromotionObject> promotions = new ArrayList<>();
                // A missing "campaigns" array yields an empty list rather than an error.
                JSONArray list = reply.optJSONArray("campaigns");
                for (int i = 0; list != null && i < list.length(); i++) {
                    promotions.add(new WMPromotionObject(list.optJSONObject(i)));
                }
                callback.onCampaignsLoaded(promotions);
            }

            @Override
            public void failed(Error error) {
                callback.onError(error);
            }
        }));
    }

    /** The same list kept as the registry's campaigns (id and name). */
    public void saveCampaigns(String appId, String authToken, final SaveCallback callback) {
        // Same endpoint as loadCampaigns, but without language. Entries become Campaign objects
        // delivered through onCampaignsSaved; onSaved is not called by this method.
        getJson(params("app_id", appId, "auth", authToken), getApiUrl() + "pm/campaigns", false, console(true, new ConsoleReply() {
            @Override
            public void ok(JSONObject reply) {
                ArrayList<Campaign> campaigns = new ArrayList<>();
                JSONArray list = reply.optJSONArray("campaigns");
                for (int i = 0; list != null && i < list.length(); i++) {
                    campaigns.add(new Campaign(list.optJSONObject(i)));
                }
                callback.onCampaignsSaved(campaigns);
            }

            @Override
            public void failed(Error error) {
                // A failure is only logged; the callback receives no call.
                Logger2.error("campaigns not kept: " + error.getMessage());
            }
        }));
    }

    public void fetchElements(String projectId, String authToken, final ElementsCallback callback) {
        getJson(params("project_id", projectId, "auth", authToken), getApiUrl() + "pm/elements", false, console(true, new ConsoleReply() {
            @Override
            public void ok(JSONObject reply) {
                List<ElementEntry> elements = new ArrayList<>();
                List<Screen> screens = new ArrayList<>();
                JSONArray list = reply.optJSONArray("elements");
                for (int i = 0; list != null && i < list.length(); i++) {
                    elements.add(new ElementEntry(list.optJSONObject(i)));
                }
                // Both arrays are optional, and either one missing gives an empty list.
                list = reply.optJSONArray("screens");
                for (int i = 0; list != null && i < list.length(); i++) {
                    screens.add(new Screen(list.optJSONObject(i)));
                }
                callback.onElementsLoaded(elements, screens);
            }

            @Override
            public void failed(Error error) {
                callback.onError(error);
            }
        }));
    }

    /** The project's goals a simulation can watch for. */
    public void fetchSimulateData(String projectId, String authToken, final SimulateCallback callback) {
        getJson(params("project_id", projectId, "auth", authToken), getApiUrl() + "pm/goals", false, console(true, new ConsoleReply() {
            @Override
            public void ok(JSONObject reply) {
                List<Goal> goals = new ArrayList<>();
                // A missing "goals" array gives an empty list.
                JSONArray list = reply.optJSONArray("goals");
                for (int i = 0; list != null && i < list.length(); i++) {
                    goals.add(new Goal(list.optJSONObject(i)));
                }
                callback.onGoalsLoaded(goals);
            }

            @Override
            public void failed(Error error) {
                callback.onError(error);
            }
        }));
    }

    /** Connects the app to the editor's console (its icon and fonts are sent); runs on the calling thread. */
    public boolean integrate(String appKey, String appId, String authToken) {
        // The "?app_key=...&app_id=..." query lets integrateSdk add fonts with "&". The encoded
        // credentials become the X-ABBI-KEY header and authToken the "auth" header.
        return integrateSdk(getApiUrl() + "pm/integrate?app_key=" + appKey + "&app_id=" + appId, SdkConfig.getEncodedCredentials(), authToken);
    }

    /** Sends the SDK's log fields (already in url) for this device and app. */
    public void sendLogs(String url, String deviceId, String appId, String authToken) {
        // Posted through proxyUrl. statusAsMessage is true, so a failure logs the HTTP status, or
        // null when none was parsed.
        post2(params("device_id", deviceId, "app_id", appId, "auth", authToken), url, proxyUrl, false, console(true, new ConsoleReply() {
            @Override
            public void ok(JSONObject reply) {
                Logger2.debug("logs sent");
            }

            @Override
            public void failed(Error error) {
                Logger2.error("logs not sent: " + error.getMessage());
            }
        }));
    }
}
