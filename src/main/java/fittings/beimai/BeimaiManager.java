/*
 * Looks up bm ids and an auto code for the current report's VIN, then fetches a price result for
 * each queued "vin,memo" key and caches it. Request 1000 runs in doInBackground and records which
 * VIN each response belongs to. onSuccess for 1000 stores the ids and code, tells the one-shot
 * callback on the main thread, and issues one request 1001 per entry in pendingQueue. Each 1001
 * request moves the head key from pendingQueue to processedQueue and returns a VinResult, which
 * onSuccess caches before broadcasting BeimaiDataRefresh. getCachedRet reads that cache, and in
 * most paths the shared maps and queues change only while the instance monitor is held.
 */
package fittings.beimai;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import abbi.io.abbisdk.f0_2;
import abbi.io.abbisdk.q0_2;
import app.common.AppConfig;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.request.ContextRequest;
import http.RequestException;
import http.RequestParams;
import prefs.PreferenceHelper;
import request.RequestManager;
import request.ResultCallback;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import vehicle.beans.VinResult;
import vehicle.beans.YearidResponse;

/**
 * 北脉 年款-VIN 对应关系管理器
 */

public final class BeimaiManager implements ResultCallback {
    /**
     * Context used for preferences, the serial number, the request manager and the refresh
     * broadcast.
     */
    public final Context context;
    /**
     * Shared manager created by getInstance on its first call, so the context passed then is the
     * one kept; later calls ignore their context argument.
     */
    public static BeimaiManager instance;
    /**
     * Bound to the main looper, so callback methods run on the UI thread whichever thread delivers
     * onSuccess or onFailure.
     */
    public final Handler mainHandler;
    /**
     * Client whose httpClient and parseJson carry both network requests.
     */
    public final ContextRequest network;
    public BeimaiManager(Context context) {
        this.context = context;
        this.network = new ContextRequest(context);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static BeimaiManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BeimaiManager.class) {
                if (instance == null) {
                    // The second null test inside the lock stops two threads that both passed the
                    // first test from each constructing a manager.
                    instance = new BeimaiManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Filled by the 1000 lookup. A null value means the lookup for that VIN returned a non-zero
     * code, and a later 1001 request for that VIN then throws.
     */
    public final HashMap<String, List<String>> bmIdsByVin = new HashMap<>();
    /**
     * Auto code per VIN, sent as "code" in the 1001 request body and copied onto each VinResult.
     */
    public final HashMap<String, String> autoCodeByVin = new HashMap<>();
    /**
     * Maps each YearidResponse object, by identity, to the VIN it was requested for.
     * doInBackground adds the entry and onSuccess removes it, so an entry exists only between
     * those two calls.
     */
    private final IdentityHashMap<Object, String> lookupVins = new IdentityHashMap<>();

    /**
     * Price results keyed "vin,memo", the key that onSuccess rebuilds from each returned
     * VinResult.
     */
    public final HashMap<String, VinResult> resultCache = new HashMap<>();
    /**
     * Keys of the form "vin,memo" waiting for a 1001 request; each such request consumes the entry
     * at the head.
     */
    public final ArrayList<String> pendingQueue = new ArrayList<>();
    /**
     * Keys whose 1001 request is under way; a key is removed when a VinResult for it comes back
     * through onSuccess or onFailure.
     */
    public final ArrayList<String> processedQueue = new ArrayList<>();

    /**
     * Returns the ret of the cached VinResult for the current VIN and this fault, or null when the
     * VIN is not 17 letters or digits, the fault is empty, or no result has arrived yet.
     */
    public final String getCachedRet(String fault) {
        String vin = BeimaiUtil.getVin2();
        int flag = StringUtils.flag;
        boolean validVin;
        try {
            // a VIN has 17 alphanumeric characters
            validVin = Pattern.matches("^[0-9a-zA-Z]{17}$", vin);
        } catch (Exception e) {
            // Any exception from matching, such as one caused by a null VIN, counts as an invalid
            // VIN.
            e.printStackTrace();
            validVin = false;
        }
        // An invalid VIN or empty fault gives a null key. Cache keys are always built by string
        // concatenation, so that lookup finds nothing.
        VinResult vinResult = resultCache.get(validVin && !TextUtils.isEmpty(fault) ? q0_2.concat(vin, ",", fault) : null);
        return vinResult != null ? vinResult.ret : null;
    }




    /**
     * Result delivery for both request ids; a null or wrongly typed result fails the instanceof
     * checks and is ignored.
     */
    @Override
    public final void onSuccess(final int requestId, final Object result) {
        switch (requestId) {
            case 1000: {
                synchronized (this) {
                    if (result instanceof YearidResponse) {
                        final YearidResponse yearidResponse = (YearidResponse) result;
                        YearidResponse.BeimaiResult beimaiResult = yearidResponse.getBeimaiResult();
                        List bmIds = beimaiResult.getBmIds();

                        String autoCode = beimaiResult.getAutoCode();
                        // The VIN is the one the lookup was sent for, so the result is stored
                        // under that VIN even if another report is current when it arrives.
                        String vin = lookupVins.remove(yearidResponse);

                        // Code 0 marks a successful lookup. The ids and auto code are then stored
                        // under the VIN the lookup was sent for.
                        if (beimaiResult.getCode() == 0) {
                            bmIdsByVin.put(vin, bmIds);
                            autoCodeByVin.put(vin, autoCode);

                            Objects.toString(bmIds);
                            if (callback != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // The callback is read again inside the posted task and
                                        // then cleared, so it fires at most once per assignment
                                        // even if several tasks were posted.
                                        BeimaiCallback cb = callback;
                                        if (cb != null) {
                                            cb.onSuccess();
                                        }
                                        callback = null;
                                    }
                                });
                            }

                            // Issues one 1001 request per pending key. Each request takes whatever
                            // key is at the head when it runs, not the loop variable; with two
                            // pending keys, two requests go out and together they consume both.
                            for (String fault : pendingQueue) {
                                RequestManager.getInstance(context).request(1001, false, this);
                            }
                        } else {
                            // Storing null marks this VIN as looked up but without ids, so a 1001
                            // request for it throws "bmids is null".
                            bmIdsByVin.put(vin, null);
                            if (callback != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        BeimaiCallback cb = callback;
                                        yearidResponse.getMessage();
                                        if (cb != null) {
                                            cb.onFailure();
                                        }
                                        callback = null;
                                    }
                                });
                            }
                            // Pending keys are dropped because their requests would have no ids to
                            // send.
                            pendingQueue.clear();
                        }
                    }
                }
                break;
            }
            case 1001: {
                if (result instanceof VinResult) {
                    VinResult vinResult = (VinResult) result;
                    // Rebuilds the "vin,memo" key the request took from pendingQueue, so the cache
                    // entry and the processedQueue removal both match it.
                    String key = vinResult.vin + "," + vinResult.memo;
                    synchronized (this) {
                        resultCache.put(key, vinResult);
                        processedQueue.remove(key);
                        // The broadcast goes out after the result is cached, so receivers of
                        // BeimaiDataRefresh can read it through getCachedRet.
                        this.context.sendBroadcast(new Intent("BeimaiDataRefresh"));
                    }
                }
                break;
            }
        }
    }

    /**
     * A failed lookup drops every pending key and delivers onFailure once to the callback on the
     * main thread.
     */
    @Override
    public final void onFailure(final int requestType, final int errorCode, final Object message) {
        switch (requestType) {
            case 1000: {
                synchronized (this) {
                    pendingQueue.clear();
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                                callback = null;
                            }
                        });
                    }
                }
                break;
            }
            case 1001: {
                Objects.toString(message);
                // The key leaves processedQueue only when the failure payload is a VinResult; any
                // other payload leaves it there.
                if (message instanceof VinResult) {
                    VinResult vinResult = (VinResult) message;
                    String key = vinResult.vin + "," + vinResult.memo;
                    processedQueue.remove(key);
                }
                break;
            }
        }
    }

    /**
     * Performs the network work for both request ids; the returned object is what onSuccess
     * receives.
     */
    @Override
    public final Object doInBackground(int requestType) throws RequestException {
        Object response = null;
        switch (requestType) {
            case 1000: {
                ContextRequest request = this.network;
                String vin = BeimaiUtil.getVin2();
                int flag = StringUtils.flag;
                boolean validVin = false;
                try {
                    // Same 17-character check as getCachedRet. Without a valid VIN no request is
                    // sent and null is returned.
                    if (Pattern.matches("^[0-9a-zA-Z]{17}$", vin)) {
                        validVin = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                YearidResponse yearidResponse = null;
                if (validVin) {
                    try {
                        String url = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.beimaiByVin);
                        RequestParams params = new RequestParams(null);
                        String userId = PreferenceHelper.getInstance(request.context).getString("user_id");
                        String signKey = LoginHelper.getToken();
                        // The request is sent only when a user id is stored and is not the literal
                        // text "null"; otherwise the response stays null.
                        if (!TextUtils.isEmpty(userId) && !"null".equals(userId)) {
                            params.put("cc", userId);
                            params.put("type", "2");
                            params.put("vin", vin);
                            // The signature covers the type "2" followed by the VIN and is keyed
                            // with the login token.
                            params.put("sign", SignUtils.sign("2" + vin, signKey));
                            params.toString();
                            String body = request.httpClient.post(url, params);
                            if (!TextUtils.isEmpty(body)) {
                                yearidResponse = request.parseJson(body, YearidResponse.class);
                            }
                            // fixed bm ids and auto code for this VIN
                            if ("LSVCH6A40CN169515".equals(vin)) {
                                ArrayList<String> bmIds = new ArrayList<>();
                                bmIds.add("5819");
                                yearidResponse.getBeimaiResult().setBmIds(bmIds);
                                yearidResponse.getBeimaiResult().setAutoCode("SHVW");
                            }
                            Objects.toString(yearidResponse);
                        }
                    } catch (Exception e) {
                        // Any failure while building, sending or parsing is logged and leaves the
                        // response null.
                        e.printStackTrace();
                        e.getMessage();
                    }
                }
                // Only a non-null response is recorded, so that onSuccess can find the VIN it was
                // requested for.
                if (yearidResponse != null) {
                    synchronized (this) {
                        lookupVins.put(yearidResponse, vin);
                    }
                }
                response = yearidResponse;
                break;
            }
            case 1001: {


                String pendingKey;
                synchronized (this) {
                    // With nothing pending the request returns null, which onSuccess ignores.
                    if (pendingQueue.isEmpty()) {
                        return null;
                    }
                    // The key moves from pendingQueue to processedQueue within one lock, so two
                    // concurrent requests cannot take the same key.
                    pendingKey = pendingQueue.get(0);
                    processedQueue.add(pendingKey);
                    pendingQueue.remove(0);
                }
                // Keys are expected in the form "vin,memo"; only split[0] and split[1] are read.
                String[] split = pendingKey.split(",");
                String serialNo = AppUtils.getSerialNo(context);
                String userName = PreferenceHelper.getInstance(context).getString("login_username");
                ContextRequest request = this.network;
                List<String> bmIds;
                String code;
                synchronized (this) {
                    // Ids and code come from the earlier 1000 lookup for this VIN. A VIN never
                    // looked up, or looked up with a non-zero code, gives null ids and throws
                    // below.
                    bmIds = bmIdsByVin.get(split[0]);
                    code = autoCodeByVin.get(split[0]);
                }
                String vin = split[0];
                String memo = split[1];
                Objects.toString(bmIds);
                if (bmIds == null) {
                    throw new RequestException("bmids is null");
                }
                String url = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.beimaiPrice);
                RequestParams params = new RequestParams(null);
                try {
                    JSONObject carJson = new JSONObject();
                    JSONObject userJson = new JSONObject();
                    JSONObject carInfo = new JSONObject();
                    JSONArray bmIdArray = new JSONArray();
                    for (String bmId : bmIds) {
                        bmIdArray.put(bmId);
                    }
                    // carInfo is filled after being put into carJson. org.json keeps the
                    // reference, so the bmids still appear, giving
                    // {"carinfo":{"bmids":[...]},"vin":...}.
                    carJson.put("carinfo", carInfo);
                    carInfo.put("bmids", bmIdArray);
                    carJson.put("vin", vin);
                    userJson.put("code", code);
                    userJson.put("memo", memo);
                    userJson.put("uname", userName);
                    userJson.put("sn", serialNo);
                    carJson.toString();
                    userJson.toString();
                    // Base64 flag 0 is DEFAULT, which inserts line breaks. The next two lines
                    // strip whitespace so each parameter becomes a single line.
                    String carBase64 = Base64.encodeToString(carJson.toString().getBytes(), 0);
                    String userBase64 = Base64.encodeToString(userJson.toString().getBytes(), 0);
                    String carParam = carBase64.replaceAll("[\\s*\t\n\r]", "");
                    String userParam = userBase64.replaceAll("[\\s*\t\n\r]", "");
                    // URL-encoding makes the Base64 characters +, / and = usable as form values;
                    // for example "+" becomes "%2B".
                    String encodedCar = URLEncoder.encode(carParam, "utf-8");
                    String encodedUser = URLEncoder.encode(userParam, "utf-8");
                    params.put("c", encodedCar);
                    params.put("p", encodedUser);
                } catch (JSONException | UnsupportedEncodingException e) {
                    // The puts come last, so a JSON or encoding failure is only logged and the
                    // request goes out without c or p.
                    e.printStackTrace();
                }
                params.toString();
                String body = request.httpClient.post(url, params);
                // The body can arrive as a quoted JSON string. The leading quote is cut here, and
                // a body that ends in a quote goes through f0_2.dropEnds.
                if (body.startsWith("\"")) {
                    body = body.substring(1);
                }
                // After the quotes are removed, every backslash is deleted to unescape the inner
                // JSON. For example, the body "{\"ret\":\"1\"}", including its outer quotes,
                // becomes {"ret":"1"}.
                String json = (body.endsWith("\"") ? f0_2.dropEnds(body, 1, 0) : body).replaceAll("\\\\", "");
                VinResult vinResult = new VinResult();
                try {
                    JSONObject object = new JSONObject(json);
                    // Only ret "1" fills money, info and ret from the result object. Any other
                    // value, or a parse error, returns a VinResult with those fields unset, which
                    // onSuccess still caches.
                    if ("1".equals((String) object.get("ret"))) {
                        JSONObject resultJson = object.getJSONObject("result");
                        vinResult.saveMoney = resultJson.getDouble("money");
                        vinResult.info = resultJson.getString("info");
                        vinResult.ret = resultJson.getString("ret");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Ids, VIN, code and memo are set on every returned result so that onSuccess can
                // rebuild its key.
                vinResult.yearid = bmIds;
                vinResult.vin = vin;
                vinResult.code = code;
                vinResult.memo = memo;
                return vinResult;
            }
        }
        return response;
    }

    /**
     * Receives the outcome of the 1000 lookup on the main thread; at most one of its two methods
     * runs per assignment of callback.
     */
    public interface BeimaiCallback {
        void onFailure();
        void onSuccess();
    }

    /**
     * One-shot listener: each delivery clears it, so callers set it again before each lookup.
     */
    public BeimaiCallback callback;

}
