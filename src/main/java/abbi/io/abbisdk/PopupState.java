/*
 * Holds a snapshot of a promotion step taken at construction, together with three flags supplied
 * by the caller. No field is reassigned after the constructor, and each getter returns one stored
 * field.
 */
package abbi.io.abbisdk;

import java.util.List;

public class PopupState {

    private String name;
    private PromotionData.PresentationSource eventsData;
    private long eventsTimestamp;
    private PromotionItem targetItem;
    private int elementType;
    private int count;
    private List<PromotionItem> items;
    private int priority;
    private CampaignClass.CampaignClassType category;
    private boolean active;
    private boolean repeatable;
    private boolean dismissible;

    /**
     * step and its promotion events data must be non-null; the events data is fetched twice, once
     * for its presentation source and once for its timestamp. The items list reference is kept as
     * returned, so getItems hands back that same list.
     */
    public PopupState(PromotionSource step, boolean active, boolean repeatable, boolean dismissible) {
        this.name = step.getName();
        this.eventsData = step.getPromotionEventsData().getPresentationSource();
        this.eventsTimestamp = step.getPromotionEventsData().getTimestamp();
        this.targetItem = step.getTargetItem();
        this.elementType = step.getElementType();
        this.count = step.getCount();
        this.items = step.getItems();
        this.priority = step.getPriority();
        this.active = active;
        this.repeatable = repeatable;
        this.dismissible = dismissible;
        this.category =step.getCls();
    }



    public CampaignClass.CampaignClassType getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public PromotionData.PresentationSource getEventsData() {
        return eventsData;
    }

    public long getEventsTimestamp() {
        return eventsTimestamp;
    }

    public PromotionItem getTargetItem() {
        return targetItem;
    }

    public int getElementType() {
        return elementType;
    }

    public int getCount() {
        return count;
    }

    public List<PromotionItem> getItems() {
        return items;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public boolean isDismissible() {
        return dismissible;
    }
}
