/*
 * Decides on the UI thread whether the user info reply lets the flow go on. An HTTP success with
 * code 0, is_bind_mobile equal to "1" and a non-empty mobile starts a GpsChecker location request,
 * whose RegionLookupListener receives the stored request data plus the mobile. Every other outcome
 * ends the flow through RegionRequestState.notifyFailure.
 */
package buyer;

import android.text.TextUtils;

import gps.GpsChecker;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneBindResponseTask implements Runnable {
    public final PhoneBindFetchCallback parent;
    public final Response response;
    public final String body;
    
    public PhoneBindResponseTask(PhoneBindFetchCallback parent, Response response, String body) {
        this.parent = parent;
        this.response = response;
        this.body = body;
    }
    
    @Override
    public final void run() {
        // fak keeps the raw body when the HTTP status fails or code is not 0, and that text
        // becomes the failure reason.
        String fak = body;
        try {
            if (response.isSuccessful()) {
                JSONObject result = new JSONObject(fak);
                int code = result.getInt("code");
                if (code == 0) {
                    JSONObject data = result.getJSONObject("data");
                    // optString yields an empty string for a missing key, so a reply without
                    // is_bind_mobile or mobile counts as unbound.
                    boolean isBind = "1".equals(data.optString("is_bind_mobile"));
                    String mobile = data.optString("mobile");
                    if (!isBind || TextUtils.isEmpty(mobile)) {
                        BatuluPageLauncher.PhoneCheckCallback callback = parent.callback;
                        String reason = parent.activity.getString(R.string.retrieve_password_phone_null);
                        ((RegionRequestState) callback).notifyFailure(reason);
                    } else {
                        RegionRequestState state = (RegionRequestState) parent.callback;
                        BaseActivity activity = state.activity;
                        String userId = state.userId;
                        String vin = state.vin;
                        String token = state.token;
                        String faultCode = state.faultCode;
                        BatuluPageLauncher.CookieCallback callback = state.callback;
                        // The listener constructor takes callback, activity, userId, token,
                        // mobile, vin and fault in that order. The compiler cannot catch swapped
                        // string arguments here.
                        GpsChecker.getInstance().requestLocation(
                                activity,
                                new RegionLookupListener(callback, activity, userId, token, mobile,
                                        vin, faultCode));
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fak = e.getMessage();
        }
        ((RegionRequestState) parent.callback).notifyFailure(fak);
    }
}
