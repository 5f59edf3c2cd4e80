package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.Map;

/**
 * Interactions kept across sessions, as "campaign,cta" pairs: the CTAs a user pressed in a campaign
 * (primary) and the steps of walkthroughs the user reached (secondary).
 */
public class PairRegistry {

    private static final String PRIMARY = "ABBI_SDK_CTA_PAIRS";
    private static final String SECONDARY = "ABBI_SDK_STEP_PAIRS";

    private static final PairRegistry instance = new PairRegistry();

    public static PairRegistry getInstance() {
        return instance;
    }

    public void addPrimary(long promotionId, String cta) {
        PreferenceStore.getInstance().put(PRIMARY, promotionId + "," + cta, System.currentTimeMillis());
    }

    public void addSecondary(long promotionId, String step) {
        PreferenceStore.getInstance().put(SECONDARY, promotionId + "," + step, System.currentTimeMillis());
    }

    public boolean isInPrimary(String pair) {
        return PreferenceStore.getInstance().get(PRIMARY, pair) != null;
    }

    public boolean isInSecondary(String pair) {
        return PreferenceStore.getInstance().get(SECONDARY, pair) != null;
    }

    /** When a CTA of the campaign was last pressed (ms since 1970), 0 when never. */
    public long lastInteraction(long promotionId) {
        long last = 0;
        Map<String, ?> all = PreferenceStore.getInstance().getAll(PRIMARY);
        if (all != null) {
            String prefix = promotionId + ",";
            for (Map.Entry<String, ?> entry : all.entrySet()) {
                if (entry.getKey().startsWith(prefix) && entry.getValue() instanceof Long) {
                    last = Math.max(last, (Long) entry.getValue());
                }
            }
        }
        return last;
    }

    /** The CTAs pressed in the campaign. */
    public ArrayList<String> getInteractedCtas(Long promotionId) {
        ArrayList<String> ctas = new ArrayList<>();
        Map<String, ?> all = PreferenceStore.getInstance().getAll(PRIMARY);
        if (all != null) {
            String prefix = promotionId + ",";
            for (String pair : all.keySet()) {
                if (pair.startsWith(prefix)) {
                    ctas.add(pair.substring(prefix.length()));
                }
            }
        }
        return ctas;
    }
}
