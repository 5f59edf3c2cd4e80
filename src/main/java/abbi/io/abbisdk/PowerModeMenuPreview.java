package abbi.io.abbisdk;

import android.os.Bundle;

import java.util.UUID;

import org.json.JSONArray;

/**
 * Power mode while its campaign list is open. Campaigns and goals chosen there for a simulation are
 * kept (with a new simulated device, so the campaigns play as for a new user) and the SDK loads the
 * campaigns again to play them; leaving the list goes back to the menu.
 */
public class PowerModeMenuPreview extends BaseDialogPresenter {

    public PowerModeMenuPreview(ScreenContext sdk) {
        super(sdk);
    }

    @Override
    public void onBusEvent(String key, Bundle data) {
        super.onBusEvent(key, data);
        if ("walkme.sdk.BUS_KEY_PROMOTION_ACTIVITY_GONE".equals(key)) {
            bindPresenter(new PowerModeMenuScreen(sdk));
        } else if ("walkme.sdk.BUS_KEY_PROMOTION_CHOSEN".equals(key) && data != null && data.getInt("state") == 2) {
            PreferenceStore prefs = PreferenceStore.getInstance();
            prefs.putString("WalkMeUser", "POWER_MODE_SIMULATE_DEVICE_ID", UUID.randomUUID().toString());
            prefs.putString("WalkMeUser", "POWER_MODE_SIMULATE_PROMOTIONS", toJson(data.getLongArray("promotions")));
            prefs.putString("WalkMeUser", "POWER_MODE_SIMULATE_GOALS_IDS", toJson(data.getLongArray("goals")));
            prefs.commit();
            dismissAllCampaigns();
            bindPresenter(new SimulateController(sdk));
            AbbiSdk.restartSdk(false);
        }
    }

    private static String toJson(long[] ids) {
        JSONArray array = new JSONArray();
        if (ids != null) {
            for (long id : ids) {
                array.put(id);
            }
        }
        return array.toString();
    }
}
