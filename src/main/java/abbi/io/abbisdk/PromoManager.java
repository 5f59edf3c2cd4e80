/*
 * Holds the single shared promotion store: the last promotion JSON, the PromotionLoader built from
 * it, and up to two pending promotions, one for the launcher and one general. setPromoData2
 * rebuilds the loader and persists the JSON, and onDataFetched updates segmentation, restarts
 * sampling and posts a data-fetched event. Pending promotions are dispatched through two handled
 * flags: resetHandledFlags clears them, and handlePendingPromotions presents each pending
 * promotion once before setting its flag again.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import abbi.io.abbisdk.model.WMPromotionObject;

import org.json.JSONObject;

public class PromoManager {

    private static final PromoManager instance = new PromoManager();
    private boolean ready = false;
    /**
     * Both flags start true, so nothing is dispatched until resetHandledFlags clears them.
     */
    private boolean launcherHandled = true;
    private boolean promoHandled = true;
    private WMPromotionObject pendingPromotion;
    private WMPromotionObject pendingLauncherPromotion;
    private PromotionLoader promoData;
    private PromoContext promoModel;
    private boolean simulateFlag = false;
    private JSONObject promoJson = new JSONObject();

    /**
     * Rebuilds the loader from the last stored JSON with dataFetched false; after clear, that JSON
     * is an empty object.
     */
    public void recreatePromoData() {
        try {
            promoData = new PromotionLoader(promoJson, false);
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.create("restartPromoData() crashed. error: ")));
        }
    }

    private PromoManager() {
    }

    public static PromoManager getInstance() {
        return instance;
    }

    private void dispatchPromotion(WMPromotionObject promo) {
        if (promo != null) {
            
            // A launcher promotion is dropped if PromotionManager already shows a launcher.
            if (promo.isLauncher() && PromotionManager.getInstance().hasLauncher()) {
                return;
            }
            
            PromotionManager.getInstance().presentPromotion(promo, promo.getPromotionEventsData().getTrigger());
        }

    }

    private void refreshGlobalState() {
        PromotionSampler.getInstance().startSampling2();
    }

    private boolean isLauncherHandled() {
        return launcherHandled;
    }

    private boolean isReady() {
        return ready;
    }

    private boolean isPromoHandled() {
        return promoHandled;
    }

    private boolean isSimulateFlag() {
        return simulateFlag;
    }

    public WMPromotionObject getPromotion(long promoId) {
        return promoData != null ? promoData.getPromotion(promoId) : null;
    }

    /**
     * Segmentation is updated before sampling restarts, and the event is posted last, so listeners
     * see the new data already in place.
     */
    public void onDataFetched(PromoContext data) {
        SegmentationEvaluator.getInstance().update(data);

        Logger2.debug("====================== DEFAULT  MODE ====================");
        if (LicenseManager.getInstance().isSimulateMode()) {
            Logger2.debug("====================== SIMULATE  MODE ====================");
        }

        refreshGlobalState();

        EventBus.getInstance().post("walkme.sdk.DATA_FETCHED", null);
    }

    public void setLauncherPromotion(WMPromotionObject promo) {
        pendingLauncherPromotion = promo;
    }

    /**
     * Synchronized so that concurrent updates cannot leave promoJson, promoData and promoModel
     * built from different data.
     */
    public synchronized void setPromoData2(JSONObject data, boolean dataFetched) {
        try {

            promoJson = data;

            promoData = new PromotionLoader(data, dataFetched);
            promoModel = promoData.getContext();


            // Only real data is persisted, so data from simulate mode never overwrites the stored
            // promotions.
            if (!LicenseManager.getInstance().isSimulateMode()) {  //not in simulate mode
                ConfigStore.getInstance().put("PROMOTION_DATA", data.toString());
            }

        } catch (Exception e) {
            Logger2.error("setPromoData() crashed. error: " + e.getMessage());
        }

    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void clear() {
        promoJson = new JSONObject();
        promoData = null;
        promoModel = null;
    }

    public void updatePromotion(long promotionId) {
        if (promoData != null) {
            promoData.recordDisplay(promotionId);
        }
    }

    public void setPendingPromotion(WMPromotionObject pendingPromotion) {
        if (pendingPromotion == null) {
            clearPendingPromotion();
        } else {
            this.pendingPromotion = pendingPromotion;
        }
    }

    public void setSimulateFlag(boolean simulateFlag) {
        this.simulateFlag = simulateFlag;
    }

    public void handleLauncherPromotion() {
        if (!launcherHandled) {
            dispatchPromotion(this.pendingLauncherPromotion);
            // The flag is set even when the pending promotion was null or skipped, so each reset
            // allows only one dispatch attempt.
            launcherHandled = true;
        }
    }

    public void handlePendingPromotion() {
        if (!promoHandled) {
            dispatchPromotion(this.pendingPromotion);
            promoHandled = true;
        }
    }

    public PromotionLoader getPromoData() {
        return this.promoData;
    }

    public boolean hasPromoData() {
        return promoData != null;
    }

    public void clearPendingPromotion() {
        this.pendingPromotion = null;
    }

    public void clearLauncherPromotion() {
        this.pendingLauncherPromotion = null;
    }

    public WMPromotionObject getPendingPromotion() {
        return pendingPromotion;
    }

    public void handlePendingPromotions() {
        if (!isLauncherHandled()) {
            handleLauncherPromotion();

        }

        if (!isPromoHandled()) {
            handlePendingPromotion();
        }
    }

    /**
     * The launcher is re-armed only while not ready, and the general promotion only while the
     * simulate flag is off.
     */
    public void resetHandledFlags() {
        if (!isReady()) {
            launcherHandled = false;
        }

        if (!isSimulateFlag()) {
            promoHandled = false;
        }

    }

}
