/*
 * Holds titled groups of items that sort by item count, largest first.
 */
package obd.report;

import java.util.List;

public final class SortableGroups {

    public static final class SortableGroup implements Comparable {
        public String title;
        public List<SortableItem> items;

        public static final class SortableItem {
        }

        // 按子项数量降序
        @Override
        public final int compareTo(Object other) {
            // Result is the other size minus this size, e.g. 2 items here against 5 in the other
            // gives 3, which puts the larger group first. If either list is null the result is 0,
            // so the two groups compare as equal.
            int result = 0;
            // The raw Comparable means any object can be passed; anything that is not a
            // SortableGroup throws ClassCastException here.
            List<SortableItem> otherItems = ((SortableGroup) other).items;
            List<SortableItem> items = this.items;
            if (otherItems != null && items != null) {
                result = otherItems.size() - items.size();
            }
            return result;
        }
    }
}
