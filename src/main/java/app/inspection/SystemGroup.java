/*
 * Top level of the checklist tree: a panel title plus its ItemGroup list. ChecklistBuilder leaves
 * out any panel whose data is null.
 */
package app.inspection;

import app.net2.BaseEntity;

import java.util.List;

public final class SystemGroup extends BaseEntity {

    private List<ItemGroup> data;
    private String system_title;

    public List<ItemGroup> getData() {
        return data;
    }

    public String getSystem_title() {
        return system_title;
    }

    public void setData(List<ItemGroup> data) {
        this.data = data;
    }

    public void setSystem_title(String system_title) {
        this.system_title = system_title;
    }
}
