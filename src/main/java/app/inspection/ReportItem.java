package app.inspection;

import app.net2.BaseEntity;

/**
 * One vehicle tool of the pickup check (getPickupCheckedItem): its name and the value recorded for it.
 */
public final class ReportItem extends BaseEntity {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
