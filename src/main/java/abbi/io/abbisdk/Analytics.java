package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import org.json.JSONObject;

/**
 * The campaign analytics events: a campaign shown (promo_imp), a CTA pressed (promo_clk), a
 * walkthrough step shown (step_imp) or acted on (step_clk), with the campaign and step they are
 * about. Showing also marks the campaign as seen now.
 */
public final class Analytics {

    private Analytics() {
    }

    private static JSONObject base(WMPromotionObject promotion) {
        JSONObject data = new JSONObject();
        try {
            data.put("promotion_id", promotion.getPromotionId());
            data.put("revision_id", promotion.getCampaignRevisionId());
            if (promotion.getCls() != null) {
                data.put("cls", promotion.getCls().getKey());
            }
            PromotionData events = promotion.getPromotionEventsData();
            if (events.getPresentationSource() != null) {
                data.put("source", events.getPresentationSource().name());
            }
            if (events.getTriggerId() != 0) {
                data.put("trigger_id", events.getTriggerId());
            }
            if (events.getTriggerData() != null) {
                data.put("trigger_data", events.getTriggerData());
            }
        } catch (Exception ignored) {
        }
        return data;
    }

    private static void send(IdSetRegistry.AnalyticsEvent event, JSONObject data) {
        IdSetRegistry.getInstance().trackEvent(event, data);
    }

    private static int index(PromotionSource walkthrough, PromotionItem step) {
        return step != null ? walkthrough.getSteps().indexOf(step) : -1;
    }

    public static void trackImpression(WMPromotionObject promotion) {
        send(IdSetRegistry.AnalyticsEvent.PROMO_IMP, base(promotion));
    }

    public static void trackPresented(WMPromotionObject promotion) {
        PreferenceStore.getInstance().put(PreferenceStore.SEEN, String.valueOf(promotion.getPromotionId()), System.currentTimeMillis());
    }

    public static void trackPresented(PromotionSource walkthrough) {
        trackPresented((WMPromotionObject) walkthrough);
    }

    public static void trackActionSelected(WMPromotionObject promotion, long ctaId, String cta) {
        JSONObject data = base(promotion);
        try {
            data.put("cta_id", ctaId);
            data.put("cta", cta);
        } catch (Exception ignored) {
        }
        send(IdSetRegistry.AnalyticsEvent.PROMO_CLK, data);
    }

    public static void trackStepAction(PromotionSource walkthrough, String cta) {
        JSONObject data = base(walkthrough);
        try {
            data.put("step", walkthrough.getStepIndex());
            data.put("cta", cta);
        } catch (Exception ignored) {
        }
        send(IdSetRegistry.AnalyticsEvent.STEP_CLK, data);
    }

    public static void trackStepChange(PromotionSource walkthrough, PromotionItem toStep, PromotionItem fromStep) {
        JSONObject data = base(walkthrough);
        try {
            data.put("from_step", index(walkthrough, fromStep));
            data.put("to_step", index(walkthrough, toStep));
            if (toStep != null && toStep.getPromotionEventsData().getStepEvent() != null) {
                data.put("step_event", toStep.getPromotionEventsData().getStepEvent().name());
            }
        } catch (Exception ignored) {
        }
        send(IdSetRegistry.AnalyticsEvent.STEP_IMP, data);
    }

    /** An action on a step: 0 moved on, 1 skipped, 5 played automatically. */
    public static void trackStepEvent(PromotionSource walkthrough, PromotionItem fromStep, PromotionItem toStep, int type) {
        JSONObject data = base(walkthrough);
        try {
            data.put("from_step", index(walkthrough, fromStep));
            data.put("to_step", index(walkthrough, toStep));
            data.put("step_action", type);
        } catch (Exception ignored) {
        }
        send(IdSetRegistry.AnalyticsEvent.STEP_CLK, data);
    }

    private static JSONObject metrics(WMPromotionObject promotion, Integer fromIndex, Integer toIndex, int current, int total, int durationMs) {
        JSONObject data = base(promotion);
        try {
            data.put("from_step", fromIndex);
            data.put("to_step", toIndex);
            data.put("progress", current);
            data.put("progress_total", total);
            data.put("duration", durationMs);
        } catch (Exception ignored) {
        }
        return data;
    }

    public static void trackStepMetrics(WMPromotionObject promotion, Integer fromIndex, Integer toIndex, int current, int total, int durationMs) {
        send(IdSetRegistry.AnalyticsEvent.STEP_IMP, metrics(promotion, fromIndex, toIndex, current, total, durationMs));
    }

    public static void trackStepMetricsEnd(WMPromotionObject promotion, Integer fromIndex, Integer toIndex, int current, int total, int durationMs) {
        JSONObject data = metrics(promotion, fromIndex, toIndex, current, total, durationMs);
        try {
            data.put("end", true);
        } catch (Exception ignored) {
        }
        send(IdSetRegistry.AnalyticsEvent.STEP_CLK, data);
    }
}
