/*
 * Holds one shared sampling state for promotions through a single eager instance. The state has
 * per-promotion impression counts, an overall impression count that only static-trigger
 * impressions raise, and sample, reset and impression timestamps. Recording an impression stamps
 * the time first and then counts it; clearImpressionCounts zeroes both counts but keeps the
 * timestamps. startSampling2 and stopSampling2 hand scheduling to PromotionManager, and stopping
 * also zeroes the three timestamps. resetState replaces the state object, so a reference taken
 * earlier through getSamplingState still points at the old one.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import java.util.HashMap;
import java.util.Map;

/* Keeps the sampling / capping state of promotions.*/
public class PromotionSampler {
    /**
     * Twelve hours in milliseconds: 1000 × 60 × 60 × 12 = 43,200,000. Public, static and not
     * final, so it can be changed from outside.
     */
    public static long samplingIntervalMs = 1000 * 60 * 60 * 12;
    private SamplingState state;

    private static final PromotionSampler INSTANCE = new PromotionSampler();

    private PromotionSampler() {
        state = new SamplingState();
    }

    public static PromotionSampler getInstance() {
        return INSTANCE;
    }

    /**
     * Per-promotion counts rise for every trigger type. For example, a promotion already counted 3
     * goes to 4, and one not yet in the map is stored as 1.
     */
    private void increaseImpressionCount(long promotionId, CampaignClass.TriggerType mode) {

        /* In case of static mode, the overall impressions count is increased as well. */
        if (mode == CampaignClass.TriggerType.STATIC) {
            SamplingState.addImpressions(state, 1);
            Logger2.debugFormat("increaseImpressionsCounter() -- promotion : %d , static, increase capping. cap= %d", promotionId, SamplingState.getImpressions(state));
        }

        /* Set impression per promotion*/
        int impressionCount;
        if (state.getImpressionCounts().containsKey(promotionId)) {
            impressionCount = state.getImpressionCounts().get(promotionId);

            state.getImpressionCounts().put(promotionId, ++impressionCount);
        } else {
            impressionCount = 0;

            state.getImpressionCounts().put(promotionId, ++impressionCount);

        }

    }

    public void shiftLastSampleTimestamp(long promotionId) {
        // Stores the current time plus the argument, so resetSampleTimestamp, which passes 0,
        // stores the current time.
        SamplingState.setLastSampleTimestamp(state, ViewUtils2.now() + promotionId);
    }

    public void updateLastImpressionTimestamp2(long id, CampaignClass.TriggerType promotionType) {

        SamplingState.setLastImpressionTimestamp(this.state, ViewUtils2.now());
        Logger2.debugFormat("updateLastImpressionTimestamp() new timestamp: %s", SamplingState.getLastImpressionTimestamp(state));

        this.increaseImpressionCount(id, promotionType);
    }

    public void resetState() {
        state = new SamplingState();
    }

    public SamplingState getSamplingState() {
        return state;
    }

    public void resetSampleTimestamp() {
        this.shiftLastSampleTimestamp(0);
    }

    public void markResetTimestamp() {
        SamplingState.setLastResetTimestamp(state, ViewUtils2.now());
    }

    public void clearImpressionCounts() {
        SamplingState.setImpressions(state, 0);
        state.getImpressionCounts().clear();
    }

    public static class SamplingState {
        private long lastResetTimestamp;


        private long lastSampleTimestamp;


        private long lastImpressionTimestamp;


        /**
         * Maps a promotion id to its impression count. getImpressionCounts returns this live map,
         * so changes callers make to it alter the state.
         */
        private Map<Long, Integer> impressionCounts;


        /**
         * Overall count that only static-mode impressions add to. getImpressionCount returns this
         * value, not a per-promotion one.
         */
        private int impressions;

        private SamplingState() {
            impressionCounts = new HashMap<>();

        }

        /**
         * These static accessors take the state as their first argument. The setters and
         * addImpressions return the stored value; adding 1 to 4, for example, returns 5.
         */
        public static int addImpressions(SamplingState $this$impressions, int $this$impressions1) {
            return $this$impressions.impressions += $this$impressions1;
        }

        public static long getLastImpressionTimestamp(SamplingState $this$lastImpressionTimestamp) {
            return $this$lastImpressionTimestamp.lastImpressionTimestamp;
        }

        public static long setLastSampleTimestamp(SamplingState $this$lastSampleTimestamp, long $this$lastSampleTimestamp1) {
            return $this$lastSampleTimestamp.lastSampleTimestamp = $this$lastSampleTimestamp1;
        }

        public static int getImpressions(SamplingState $this$impressions) {
            return $this$impressions.impressions;
        }

        public static int setImpressions(SamplingState $this$impressions, int $this$impressions1) {
            return $this$impressions.impressions = $this$impressions1;
        }

        public static long setLastResetTimestamp(SamplingState $this$lastResetTimestamp, long $this$lastResetTimestamp1) {
            return $this$lastResetTimestamp.lastResetTimestamp = $this$lastResetTimestamp1;
        }

        public static long setLastImpressionTimestamp(SamplingState $this$lastImpressionTimestamp, long $this$lastImpressionTimestamp1) {
            return $this$lastImpressionTimestamp.lastImpressionTimestamp = $this$lastImpressionTimestamp1;
        }

        public Map<Long, Integer> getImpressionCounts() {
            return impressionCounts;
        }

        public int getImpressionCount() {
            return impressions;
        }


    }

    public void startSampling2() {
        try {
            Logger2.debug("startSampling() called.");
            PromotionManager.getInstance().scheduleDecide();
        } catch (Exception e) {
            Logger2.debug(e0_2.appendMessageToString(e, TextBuilder.of("startSampling#run() error: ")));
        }
    }

    /**
     * Stop Sampling
     *
     */
    public void stopSampling2() {
        try {
            PromotionManager.getInstance().resetDecideTask();
            Logger2.debug("stopSampling() called. Stopping PromotionDecider.");


            // These run after resetDecideTask in the same try, so if that call throws the
            // timestamps keep their old values. Impression counts are not touched here.
            SamplingState.setLastSampleTimestamp(state, 0);
            SamplingState.setLastResetTimestamp(state, 0);
            SamplingState.setLastImpressionTimestamp(state, 0);
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("stopSampling#run() error: ")));
        }
    }

}
