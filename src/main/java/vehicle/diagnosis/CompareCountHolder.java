/*
 * Bundles a DataCompareItem list with base and compare counts in public fields.
 */
package vehicle.diagnosis;

import java.util.ArrayList;

/**
 * 对比计数与列表的容器
 */
public final class CompareCountHolder {

    public ArrayList<DataCompareItem> items;
    public int baseCount;
    public int compareCount;
}
