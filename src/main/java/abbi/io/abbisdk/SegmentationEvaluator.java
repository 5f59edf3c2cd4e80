package abbi.io.abbisdk;

import logging.Logger2;

/**
 * Decides whether a campaign's audience condition (its segment in the promotion list's context)
 * holds for the user now. A campaign without a condition is for everyone; a condition that cannot
 * be read holds for no one.
 */
public class SegmentationEvaluator {

    private static final SegmentationEvaluator instance = new SegmentationEvaluator();

    private PromoContext context;

    public static SegmentationEvaluator getInstance() {
        return instance;
    }

    public void update(PromoContext context) {
        this.context = context;
    }

    public boolean isEligible(long promotionId) {
        String condition = context != null ? context.getSegment(promotionId) : null;
        if (condition == null || condition.trim().isEmpty()) {
            return true;
        }
        try {
            return Expressions.isTrue(condition);
        } catch (Exception e) {
            Logger2.warn(Logger2.LogCategory.SEGMENTATION, "campaign " + promotionId + ": " + e.getMessage());
            return false;
        }
    }
}
