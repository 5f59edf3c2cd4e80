package abbi.io.abbisdk;

/**
 * A captured element listed in the power mode like a goal, with the element entry it stands for.
 */
public class CampaignItem extends GoalItem {

    private final ElementEntry elementEntry;

    public CampaignItem(ElementEntry elementEntry) {
        this.elementEntry = elementEntry;
    }

    public ElementEntry getElementEntry() {
        return elementEntry;
    }
}
