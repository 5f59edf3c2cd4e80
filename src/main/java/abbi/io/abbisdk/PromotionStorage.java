package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The campaign chosen for each campaign group (A/B groups), kept across sessions so a user keeps
 * seeing the same member of a group.
 */
public class PromotionStorage {

    private static final PromotionStorage instance = new PromotionStorage();

    public static PromotionStorage getInstance() {
        return instance;
    }

    public Map<String, String> getSelectedPromotions() {
        Map<String, String> selected = new HashMap<>();
        String stored = PreferenceStore.getInstance().getString("WalkMeUser", "SELECTED_PROMOTIONS");
        if (stored != null) {
            try {
                JSONObject json = new JSONObject(stored);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String group = keys.next();
                    selected.put(group, json.optString(group));
                }
            } catch (Exception ignored) {
            }
        }
        return selected;
    }

    public void setSelectedPromotions(Map<String, String> selected) {
        PreferenceStore.getInstance().put("WalkMeUser", "SELECTED_PROMOTIONS", new JSONObject(selected).toString());
    }

    /** The campaign with this id among those loaded, or null. */
    public WMPromotionObject findPromotion(Long promotionId) {
        return PromoManager.getInstance().getPromotion(promotionId);
    }
}
