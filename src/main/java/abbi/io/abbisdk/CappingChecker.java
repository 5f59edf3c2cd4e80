package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

/**
 * How often campaigns may show: the stored display counts and last CTA of each campaign, the
 * "maybe later" wait, the sessions between displays, and the session cap of the app ("caps").
 */
public final class CappingChecker {

    private static final String SEEN_SESSION = "ABBI_SDK_PROMOS_SEEN_SESSION";
    private static final String MAYBE_TIME = "ABBI_SDK_PROMOS_MAYBE_TIME";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private CappingChecker() {
    }

    private static int sessionNumber() {
        return Integer.parseInt(SdkSettings.getInstance().getSessionCount());
    }

    /** A campaign may show while it is under its display cap and its in-session cap. */
    public static boolean isCappingValid(WMPromotionObject promotion, PromotionSampler.SamplingState state) {
        if (promotion.didReachCappingLimit()) {
            return false;
        }
        Integer inSession = state.getImpressionCounts().get(promotion.getPromotionId());
        return inSession == null || !promotion.didReachInSessionCappingLimit();
    }

    /** True when this session showed as many campaigns as the app's "session" cap allows. */
    public static boolean isCapping() {
        AppDefinition app = SdkSettings.getInstance().getAppDefinition();
        if (app == null || app.getCaps() == null) {
            return false;
        }
        int cap = app.getCaps().optInt("session", 0);
        return cap > 0 && PromotionSampler.SamplingState.getImpressions(PromotionSampler.getInstance().getSamplingState()) >= cap;
    }

    public static void recordPresentation(WMPromotionObject promotion) {
        long id = promotion.getPromotionId();
        PreferenceStore prefs = PreferenceStore.getInstance();
        prefs.put(PreferenceStore.DISPLAYS, String.valueOf(id), prefs.getDisplayCount(id) + 1);
        prefs.put(PreferenceStore.SEEN, String.valueOf(id), System.currentTimeMillis());
        prefs.put(SEEN_SESSION, String.valueOf(id), sessionNumber());
        promotion.increaseDisplayCount();
        PromotionSampler.getInstance().updateLastImpressionTimestamp2(id, promotion.getTrigger());
    }

    /** Keeps the CTA the user chose; "maybe later" starts its wait. */
    public static void recordAction(WMPromotionObject promotion) {
        String cta = promotion.getLastCta();
        if (cta == null) {
            return;
        }
        long id = promotion.getPromotionId();
        PreferenceStore.getInstance().put(PreferenceStore.LAST_CTA, String.valueOf(id), cta);
        PairRegistry.getInstance().addPrimary(id, cta);
        if ("abbi://maybe".equals(cta)) {
            PreferenceStore.getInstance().put(MAYBE_TIME, String.valueOf(id), System.currentTimeMillis());
        }
    }

    /** The "maybe later" wait of the app ("maybe_frequency", in days) is over. */
    public static boolean hasMaybePeriodPassed(Long promotionId) {
        Object since = PreferenceStore.getInstance().get(MAYBE_TIME, String.valueOf(promotionId));
        if (!(since instanceof Long)) {
            return true;
        }
        AppDefinition app = SdkSettings.getInstance().getAppDefinition();
        int days = app != null ? app.getMaybeFrequencyInterval() : 0;
        return System.currentTimeMillis() - (Long) since >= days * DAY_MS;
    }

    /**
     * At least interval sessions (or days, for the "days" type) since the campaign last showed. A
     * campaign never shown may always show.
     */
    public static boolean canShowBetweenSessions(Long promotionId, int interval, String type) {
        if ("days".equals(type)) {
            Object seen = PreferenceStore.getInstance().get(PreferenceStore.SEEN, String.valueOf(promotionId));
            return !(seen instanceof Long) || System.currentTimeMillis() - (Long) seen >= interval * DAY_MS;
        }
        Object session = PreferenceStore.getInstance().get(SEEN_SESSION, String.valueOf(promotionId));
        return !(session instanceof Integer) || sessionNumber() - (Integer) session >= interval;
    }
}
