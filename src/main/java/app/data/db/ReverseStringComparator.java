/*
 * Sorts String keys in reverse lexicographic order by comparing the second argument to the first.
 */
package app.data.db;

import java.util.Comparator;

public final class ReverseStringComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        String key0 = (String) lhs;
        String key1 = (String) rhs;
        return key1.compareTo(key0);
    }
}
