package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * What the power mode works on: the campaigns fetched for editing or preview, the app's campaign
 * labels, its goals, and the captured elements of the app definition by id.
 */
public class ElementRegistry {

    private static final ElementRegistry instance = new ElementRegistry();

    private ArrayList promotions;
    private ArrayList<Campaign> campaigns;
    private List<GoalItem> goals;

    public static ElementRegistry getInstance() {
        return instance;
    }

    @SuppressWarnings("rawtypes")
    public ArrayList getPromotions() {
        return promotions;
    }

    public void setPromotions(ArrayList<WMPromotionObject> promotions) {
        this.promotions = promotions;
    }

    @SuppressWarnings("unchecked")
    public void addPromotion(WMPromotionObject promotion) {
        if (promotions == null) {
            promotions = new ArrayList<>();
        }
        WMPromotionObject old = getPromotion(promotion.getPromotionId());
        if (old != null) {
            promotions.remove(old);
        }
        promotions.add(promotion);
    }

    public WMPromotionObject getPromotion(long promotionId) {
        if (promotions != null) {
            for (Object item : promotions) {
                if (item instanceof WMPromotionObject && ((WMPromotionObject) item).getPromotionId() == promotionId) {
                    return (WMPromotionObject) item;
                }
            }
        }
        return null;
    }

    public ArrayList<Campaign> getCampaigns() {
        return campaigns;
    }

    public void setCampaigns(ArrayList<Campaign> campaigns) {
        this.campaigns = campaigns;
    }

    /** The campaign labels, empty before they are fetched. */
    public ArrayList<Campaign> getLabels() {
        return campaigns != null ? campaigns : new ArrayList<Campaign>();
    }

    public List<GoalItem> getGoals() {
        return goals;
    }

    public void setGoals(List<GoalItem> goals) {
        this.goals = goals;
    }

    /** The captured element with this id among the app's elements, or null. */
    public CampaignItem find(String elementId) {
        AppDefinition app = SdkSettings.getInstance().getAppDefinition();
        JSONObject element = app != null && app.getElements() != null && elementId != null
                ? app.getElements().optJSONObject(elementId) : null;
        if (element == null) {
            return null;
        }
        CampaignItem item = new CampaignItem(new ElementEntry(element));
        item.setName(element.optString("name"));
        return item;
    }
}
