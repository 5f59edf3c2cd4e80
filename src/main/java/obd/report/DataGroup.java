/*
 * Named group of integer ranges, each entry holding a minimum and a maximum value.
 */
package obd.report;

import java.util.List;

public final class DataGroup {
    public String name;
    public String code;
    public String remark;
    public List<DataRange> entries;

    public static final class DataRange {
        public int minValue;
        public int maxValue;
    }
}
