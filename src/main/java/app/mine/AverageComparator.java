/*
 * Ranks CellStatistic entries by getAverageFloat, highest first, for use with Collections.sort;
 * arguments of any other type fail the casts.
 */
package app.mine;

import app.battery.CellStatistic;

import java.util.Comparator;

public final class AverageComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        CellStatistic s1 = (CellStatistic) o1;
        CellStatistic s2 = (CellStatistic) o2;
        // Example: averages 2.0 and 3.5 give 1 here, so 3.5 sorts ahead, and equal averages give
        // 0.
        if (s1.getAverageFloat() < s2.getAverageFloat()) {
            return 1;
        } else {
            return s1.getAverageFloat() > s2.getAverageFloat() ? -1 : 0;
        }
    }
}
