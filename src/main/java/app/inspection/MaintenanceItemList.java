/*
 * Wraps a list of SystemGroup under data; getData returns the stored list itself, which is null
 * until setData is called.
 */
package app.inspection;

import app.net2.BaseEntity;

import java.util.List;

public final class MaintenanceItemList extends BaseEntity {
    private List<SystemGroup> data;

    public final List<SystemGroup> getData() {
        return this.data;
    }

    public final void setData(List<SystemGroup> list) {
        this.data = list;
    }
}
