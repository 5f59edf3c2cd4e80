/*
 * Keeps a per-serial-number cache of open services in preferences and answers queries from it.
 * refreshOpenServiceCache fetches, on an RxJava io thread, the service list for each product's
 * serial number and stores the raw response body under "open_service_info_chche" plus that serial,
 * but only when the response's code is 0. getOpenServiceCategories and hasOpenService read the
 * same key and parse its data array; neither goes to the network, so they reflect only what the
 * last successful refresh stored.
 */
package app.util5;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.ProductDTO;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import abbi.io.abbisdk.g0_2;
import app.common.LoginHelper;
import prefs.PreferenceHelper;
import remote.UserInfo;
import app.remote2.DiagSoftRepository;

public final class OpenServiceUtil {

    /**
     * Returns a map whose keys are the cate_code values of the cached entries, each mapped to
     * true; an empty serial, no cache or a non-zero code give an empty map.
     */
    public static Map<String, Boolean> getOpenServiceCategories(String str) {
        HashMap hashMap = new HashMap();
        if (TextUtils.isEmpty(str)) {
            return hashMap;
        }
        String cache = PreferenceHelper.getInstance(GDApplication.appContext).getString("open_service_info_chche" + str, "");
        if (!TextUtils.isEmpty(cache)) {
            try {
                JSONObject jsonObject = new JSONObject(cache);
                if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                    JSONArray jSONArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        if (jSONArray.getJSONObject(i).has("cate_code")) {
                            hashMap.put(jSONArray.getJSONObject(i).getString("cate_code"), true);
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error keeps the entries already added, so a partly broken array yields a
                // partial map.
                e.printStackTrace();
            }
        }
        return hashMap;
    }

    /**
     * Tells whether the cached services for serial str include category str2;
     * "MAINTENANCE_DATABASE" is matched against each entry's p_cate_code, any other value against
     * cate_code.
     */
    public static boolean hasOpenService(String str, String str2) {
        boolean result = false;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String cache = PreferenceHelper.getInstance(GDApplication.appContext).getString("open_service_info_chche" + str, "");
        if (!TextUtils.isEmpty(cache)) {
            try {
                JSONObject jsonObject = new JSONObject(cache);
                if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                    JSONArray jSONArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jSONArray.length(); i++) {
                        // Example: an entry {"cate_code":"X","p_cate_code":"MAINTENANCE_DATABASE"}
                        // gives true for str2 "MAINTENANCE_DATABASE" through p_cate_code, and for
                        // str2 "X" through cate_code.
                        if ("MAINTENANCE_DATABASE".equals(str2)) {
                            if (!jSONArray.getJSONObject(i).has("p_cate_code") || !"MAINTENANCE_DATABASE".equals(jSONArray.getJSONObject(i).getString("p_cate_code"))) {
                                continue;
                            } else {
                                result = true;
                                break;
                            }
                        } else if (!jSONArray.getJSONObject(i).has("cate_code")) {
                            continue;
                        } else if (str2.equals(jSONArray.getJSONObject(i).getString("cate_code"))) {
                            result = true;
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                // A parse error returns false, because a match ends the loop before any later
                // entry is read.
                e.printStackTrace();
            }
        }
        return result;
    }

    public static void refreshOpenServiceCache(final List<ProductDTO> list) {
        // A null or empty list starts no background work.
        if (list == null || list.isEmpty()) {
            return;
        }
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
                String body;
                DiagSoftRepository diagSoftRepository = new DiagSoftRepository(GDApplication.appContext);
                PreferenceHelper preferences = PreferenceHelper.getInstance(GDApplication.appContext);
                // Products are requested one after another on the same io thread; an exception
                // from a request or its parsing is caught inside the loop, so the remaining
                // products are still fetched.
                for (ProductDTO productDTO : list) {
                    String serialNo = productDTO.getSerialNo();
                    String account = diagSoftRepository.getServiceBaseUrl();
                    String token = LoginHelper.getToken();
                    HashMap params = g0_2.hashMapOf("serial_number", serialNo);
                    UserInfo userInfo = (UserInfo) PreferenceHelper.getInstance(diagSoftRepository.context).getObject(UserInfo.class);
                    params.put("user_id", userInfo.getUser_id());
                    Map<String, String> linkedHashMap = new LinkedHashMap<>();
                    linkedHashMap.put("serial_number", serialNo);
                    linkedHashMap.put("user_id", userInfo.getUser_id());
                    // str stays empty unless the response succeeded and its JSON code is 0, so a
                    // failed request never overwrites an existing cache entry.
                    String str = "";
                    try {
                        okhttp3.Response execute = ((okhttp3.internal.connection.RealCall) diagSoftRepository.httpClient.newCall(new okhttp3.Request.Builder().url(diagSoftRepository.getMapSignedUrl(account, token, "/card/getOpenServiceBySn", params, linkedHashMap)).build())).execute();
                        if (execute.isSuccessful()) {
                            body = execute.body().string();
                            JSONObject jSONObject = new JSONObject(body);
                            if (jSONObject.has("code") && jSONObject.getInt("code") == 0) {
                                str = body;
                            }
                        }
                        execute.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(str)) {
                        // The whole response body is stored, which is what the two readers parse
                        // back into code and data.
                        preferences.putString("open_service_info_chche" + serialNo, str);
                    }
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.functions.Consumer() {
            @Override
            public final void accept(Object obj) throws Exception {
            }
        });
    }
}
