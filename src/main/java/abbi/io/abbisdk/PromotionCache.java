package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The campaigns on screen now, by id; PromotionView adds and removes them.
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

    public synchronized void remove(WMPromotionObject promotion) {
        shown.remove(promotion.getPromotionId());
    }

    public synchronized void clear() {
        shown.clear();
    }
}
