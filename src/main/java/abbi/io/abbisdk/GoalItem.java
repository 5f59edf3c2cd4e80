/*
 * Holds one row of a selectable list, made of a name, type, category and active flag. Static
 * converters turn screens, goals and element entries into such rows. Each converter walks its
 * input in order and appends one row per element to a new LinkedList. Any exception during the
 * walk is logged, and the rows built so far are returned, so callers always get a list and never
 * null.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import java.util.LinkedList;
import java.util.List;

public class GoalItem {

    /**
     * Type and category default to an empty string while name defaults to null; converters that
     * skip null source values leave these defaults in place.
     */
    private String type = "";
    private boolean active;
    private String category = "";
    private String name;

    public static List<GoalItem> fromScreens(List<Screen> goalList) {
        List<GoalItem> options = new LinkedList<>();

        try {
            // A null or empty input returns an empty list without entering the loop.
            if ((goalList != null) && (goalList.size() != 0)) {
                for (int i = 0; i < goalList.size(); i++) {
                    Screen tmpObject = goalList.get(i);
                    GoalItem row = new GoalItem();
                    String cardTitled = tmpObject.getTitle();
                    if (cardTitled != null) row.setName(cardTitled);
                    String type = tmpObject.getType();
                    if (type != null) row.setType(type);
                    String screenName = tmpObject.getScreenName();
                    // The screen name becomes the row's category.
                    if (screenName != null) row.setCategory(screenName);
                    // Screens carry no active state, so every screen row starts inactive.
                    row.setActive(false);
                    options.add(row);
                }
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Can't add screensObject object from JSON - ")));
        }

        return options;
    }

    public static List<GoalItem> fromGoals(List<Goal> goalList) {
        List<GoalItem> options = new LinkedList<>();
        try {
            if ((goalList != null) && (goalList.size() != 0)) {
                for (int i = 0; i < goalList.size(); i++) {
                    Goal tmpObject = goalList.get(i);
                    GoalItem row = new GoalItem();
                    row.setName(tmpObject.getName());
                    row.setType(tmpObject.getType());
                    // Only the exact kind "RBG" counts as rule based; a null kind or any other
                    // kind, including a lowercase "rbg", is labelled "API Goal".
                    boolean isRbg = ((tmpObject.getGoalKind() != null) && tmpObject.getGoalKind().equals("RBG"));
                    String category = isRbg ? "Rule Based Goal" : "API Goal";
                    row.setCategory(category);
                    // Goals carry their own active state through to the row.
                    row.setActive(tmpObject.isActive());
                    options.add(row);
                }
            }
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("Can't add screensObject object from JSON - ")));
        }
        return options;
    }

    public static List<CampaignItem> fromCampaigns(List<ElementEntry> items) {
        List<CampaignItem> options = new LinkedList<>();
        try {
            // There is no null check here: a null list throws at items.size(), which the catch
            // logs, and an empty list is returned.
            for (int i = 0; i < items.size(); i++) {
                ElementEntry tmpObject = items.get(i);
                CampaignItem row = new CampaignItem(tmpObject);
                String type = tmpObject.getType();
                if (type != null) row.setType(type);
                String name = tmpObject.getName();
                if (name != null) row.setName(name);
                row.setActive(false);
                options.add(row);
            }
        } catch (Exception e) {
            Logger2.error(e.toString());
        }
        return options;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isActive() {
        return active;
    }

    public String getCategory() {
        return category;
    }
}
