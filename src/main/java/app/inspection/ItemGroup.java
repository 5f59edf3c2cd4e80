/*
 * Middle level of the checklist tree: a title plus the CommonCheckItem entries grouped under it.
 * SystemGroup holds a list of these groups.
 */
package app.inspection;

import app.net2.BaseEntity;

import java.util.List;

public final class ItemGroup extends BaseEntity {

    private List<CommonCheckItem> data;
    private String item_title;

    public List<CommonCheckItem> getData() {
        return data;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setData(List<CommonCheckItem> data) {
        this.data = data;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }
}
