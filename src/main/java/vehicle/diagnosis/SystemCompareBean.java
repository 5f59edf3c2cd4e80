/*
 * Holds the result of comparing a base side against a compare side: one repair type code for each
 * side and the list of per-system SystemStatusCompareBean rows.
 */
package vehicle.diagnosis;

import java.util.ArrayList;

import app.net2.BaseEntity;

public final class SystemCompareBean extends BaseEntity {
    /**
     * Both repair types start at -1, so a side whose type was never set reads -1 rather than 0.
     */
    private int baseRepairType = -1, CompareRepairType = -1;
    /**
     * Stays null until setSystemStatusCompareBeanList runs; the setter keeps the caller's list
     * reference.
     */
    private ArrayList<SystemStatusCompareBean> SystemStatusCompareBeanList;

    public int getBaseRepairType() {
        return baseRepairType;
    }

    public int getCompareRepairType() {
        return CompareRepairType;
    }

    public ArrayList<SystemStatusCompareBean> getSystemStatusCompareBeanList() {
        return SystemStatusCompareBeanList;
    }

    public void setBaseRepairType(final int baseRepairType) {
        this.baseRepairType = baseRepairType;
    }

    public void setCompareRepairType(final int compareRepairType) {
        CompareRepairType = compareRepairType;
    }

    public void setSystemStatusCompareBeanList(final ArrayList<SystemStatusCompareBean> systemStatusCompareBeanList) {
        SystemStatusCompareBeanList = systemStatusCompareBeanList;
    }

}
