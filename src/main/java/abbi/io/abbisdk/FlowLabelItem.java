/*
 * Builds a fresh table from expression keywords to ExpressionFunction instances, keyed with a
 * case-insensitive comparator so "not", "Not" and "NOT" find the same entry. NOT is defined here;
 * every other entry comes from a factory on another class, covering element state, campaign
 * display and interaction in the current or previous session, goals, views, schedules and time
 * metrics. A new map is built on every call, so one caller's changes don't reach other callers.
 */
package abbi.io.abbisdk;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FlowLabelItem {
    public static Map<String, ExpressionFunction> getOperators() {
        // An anonymous TreeMap subclass whose instance initializer runs the puts right after the
        // comparator is set, so the map is already filled when returned.
        return new TreeMap<String, ExpressionFunction>
                (String.CASE_INSENSITIVE_ORDER) {
            {
                put("NOT", new ListFunction(1) {
                    @Override
                    public Integer aggregate(List<Integer> values) {
                        // Only the first value is read; 0 counts as false and any other value as
                        // true, so 0 gives 1 while 1 or 5 give 0.
                        return values.get(0) == 0 ? 1 : 0;
                    }
                });
                put("ELEMENT_CURRENTLY_SHOWN", BaseDialog.elementCurrentlyShown());
                put("ELEMENT_CURRENTLY_NOT_SHOWN", BaseDialog.elementCurrentlyNotShown());
                put("ELEMENT_IS_EXISTS", BaseDialog.elementIsExists());
                put("ELEMENT_IS_NOT_EXISTS", BaseDialog.elementIsNotExists());
                put("ELEMENT_WAS_INTERACTED", BaseDialog.elementWasInteracted());
                put("ELEMENT_WAS_NOT_INTERACTED", BaseDialog.elementWasNotInteracted());
                put("ELEMENT_IS_INTERACTED", BaseDialog.elementIsInteracted());
                put("ELEMENT_WAS_SHOWN", BaseDialog.elementWasShown());
                put("ELEMENT_WAS_NOT_SHOWN", BaseDialog.elementWasNotShown());
                put("CAMPAIGN_WAS_SHOWN_IN_SESSION", BaseFragment3.campaignWasShownInSession());
                put("CAMPAIGN_WAS_NOT_SHOWN_IN_SESSION",BaseFragment3.campaignWasNotShownInSession());
                put("CAMPAIGN_WAS_SHOWN_IN_PREVIOUS_SESSION", BaseFragment3.campaignWasShownInPreviousSession());
                put("CAMPAIGN_WAS_NOT_SHOWN_IN_PREVIOUS_SESSION", BaseFragment3.campaignWasNotShownInPreviousSession());
                put("CAMPAIGN_WAS_INTERACTED_IN_SESSION", BaseFragment3.campaignWasInteractedInSession());
                put("CAMPAIGN_WAS_NOT_INTERACTED_IN_SESSION", BaseFragment3.campaignWasNotInteractedInSession());
                put("CAMPAIGN_WAS_INTERACTED_IN_PREVIOUS_SESSION", BaseFragment3.campaignWasInteractedInPreviousSession());
                put("CAMPAIGN_WAS_NOT_INTERACTED_IN_PREVIOUS_SESSION", BaseFragment3.campaignWasNotInteractedInPreviousSession());
                put("GOAL_REACHED", BackClickListener.goalReached());
                put("VISITED_VIEW", DiagnoseController.visitedView());
                // The "!" prefix is part of the key itself; the comparator ignores only case, so
                // "!view" matches "!VIEW" but not "VIEW".
                put("!VISITED_VIEW", DiagnoseController.notVisitedView());
                put("VIEW", DiagnoseController.view());
                put("!VIEW", DiagnoseController.notView());
                put("SCHEDULE", EmailBindFragment.schedule());
                put("TIME_METRIC", EmailBindFragment.timeMetric());
            }
        };
    }}
