package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Campaigns being shown in this session by id, so a campaign interrupted (by a configuration
 * change or the app going to the background) can be shown again.
 */
public class PromotionCache {

    private static final PromotionCache instance = new PromotionCache();

    private final Map<Long, WMPromotionObject> shown = new HashMap<>();

    public static PromotionCache getInstance() {
        return instance;
    }

    public synchronized void put(WMPromotionObject promotion) {
        shown.put(promotion.getPromotionId(), promotion);
    }

    public synchronized WMPromotionObject get(long promotionId) {
        return shown.get(promotionId);
    }

    public synchronized void clear() {
        shown.clear();
    }
}
