/*
 * Carries one inspection item's category, item name, sub-item name and id as text, with every
 * field starting as an empty string.
 */
package app.inspection;

import app.net2.BaseEntity;

public final class InspectionItemBean extends BaseEntity {
    private String category = "";
    private String inspection_item = "";
    private String inspection_sub_item = "";
    /**
     * item_id is a String here, unlike the long item_id in CommonCheckItem, so moving a value
     * between them needs parsing.
     */
    private String item_id = "";

    public final String getCategory() {
        return this.category;
    }

    public final String getInspection_item() {
        return this.inspection_item;
    }

    public final String getInspection_sub_item() {
        return this.inspection_sub_item;
    }

    public final String getItem_id() {
        return this.item_id;
    }

    /**
     * These setters store null as given, replacing the empty-string default.
     */
    public final void setCategory(String category) {
        this.category = category;
    }

    public final void setInspection_item(String inspection_item) {
        this.inspection_item = inspection_item;
    }

    public final void setInspection_sub_item(String inspection_sub_item) {
        this.inspection_sub_item = inspection_sub_item;
    }

    public final void setItem_id(String item_id) {
        this.item_id = item_id;
    }
}
