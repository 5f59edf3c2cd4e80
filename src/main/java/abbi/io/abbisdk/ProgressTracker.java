package abbi.io.abbisdk;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Goals the user reached and the progress of onboarding checklists. A sent goal is counted, sent
 * as an analytics event, and ticks off the checklist items that wait for it.
 */
public class ProgressTracker {

    private static final String GOALS = "ABBI_SDK_GOALS";
    private static final String PROGRESS = "ABBI_SDK_OB_PROGRESS";

    private static ProgressTracker instance;

    public static synchronized ProgressTracker getInstance() {
        if (instance == null) {
            instance = new ProgressTracker();
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    /**
     * Times the goal was reached. The scope ("any") and the three filters are not narrowed here:
     * every count of the goal is taken.
     */
    public Integer getGoalCount(String goal, String scope, String screen, Long from, Long to) {
        Object count = PreferenceStore.getInstance().get(GOALS, goal);
        return count instanceof Integer ? (Integer) count : 0;
    }

    public void sendGoal(String goalName, Map properties, String extra) {
        PreferenceStore.getInstance().put(GOALS, goalName, getGoalCount(goalName, "any", null, null, null) + 1);
        IdSetRegistry.getInstance().sendGoal(goalName, new JSONObject(properties), extra);
        PromotionLoader loader = PromoManager.getInstance().getPromoData();
        if (loader == null) {
            return;
        }
        for (Map.Entry<Map<String, String>, Long> list : loader.getOnboardingGoals().entrySet()) {
            for (Map.Entry<String, String> item : list.getKey().entrySet()) {
                if (goalName.equals(item.getValue())) {
                    markGoalReached(list.getValue(), goalName, item.getKey());
                }
            }
        }
    }

    /** Ticks off the checklist item and keeps the checklist's progress as a user attribute. */
    public void markGoalReached(long promotionId, String goal, String completionId) {
        JSONArray done = done(promotionId);
        for (int i = 0; i < done.length(); i++) {
            if (completionId.equals(done.optString(i))) {
                return;
            }
        }
        done.put(completionId);
        PreferenceStore.getInstance().put(PROGRESS, String.valueOf(promotionId), done.toString());
        IdSetRegistry.getInstance().sendOnboardingEvent(goal, promotionId, completionId);
        ABBI.setUserAttribute("oblist_" + promotionId, done.toString());
    }

    private JSONArray done(long promotionId) {
        String stored = PreferenceStore.getInstance().getString(PROGRESS, String.valueOf(promotionId));
        try {
            return stored != null ? new JSONArray(stored) : new JSONArray();
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    /** The completion ids of the checklist's items ticked off so far, as a JSON array. */
    public String getProgress(long promotionId) {
        return done(promotionId).toString();
    }
}
