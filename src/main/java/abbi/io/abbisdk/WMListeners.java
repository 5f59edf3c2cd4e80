package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * Listeners the host app can give the SDK.
 */
public final class WMListeners {

    private WMListeners() {
    }

    /** Sees every analytics event (its name and payload) before it is sent. */
    public interface WMAnalyticsListener {
        void onSendAnalyticsEvent(String eventName, JSONObject payload);
    }
}
