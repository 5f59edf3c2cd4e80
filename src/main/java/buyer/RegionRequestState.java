/*
 * Holds the inputs of BatuluPageLauncher.openBuyerPage across the user info request, so
 * PhoneBindFetchCallback and PhoneBindResponseTask can cast their callback to this type and read
 * them. notifyFailure forwards a reason straight to the final CookieCallback.
 */
package buyer;

import com.renvenix.x431pro.activity.BaseActivity;

public final class RegionRequestState implements BatuluPageLauncher.PhoneCheckCallback {
    
    public final String userId;
    public final String vin;
    public final String token;
    public final BaseActivity activity;
    public final String faultCode;
    public final BatuluPageLauncher.CookieCallback callback;
    
    public RegionRequestState(BaseActivity activity, String userId, String token, String vin, String fault, BatuluPageLauncher.CookieCallback callback) {
        this.activity = activity;
        this.userId = userId;
        this.vin = vin;
        this.token = token;
        this.faultCode = fault;
        this.callback = callback;
    }
    public final void notifyFailure(String reason) {
        callback.onFailure(reason);
    }
}
