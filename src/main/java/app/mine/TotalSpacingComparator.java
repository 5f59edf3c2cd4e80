/*
 * Ranks CellStatistic entries by getTotal_spacing_f, largest first, for Collections.sort.
 */
package app.mine;

import app.battery.CellStatistic;

import java.util.Comparator;

public final class TotalSpacingComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        CellStatistic s1 = (CellStatistic) o1;
        CellStatistic s2 = (CellStatistic) o2;
        // Example: spacings 0.1 and 0.4 return 1 here, placing 0.4 first. Equal values return 0
        // and keep their relative order, since Collections.sort is stable.
        if (s1.getTotal_spacing_f() < s2.getTotal_spacing_f()) {
            return 1;
        } else {
            return s1.getTotal_spacing_f() > s2.getTotal_spacing_f() ? -1 : 0;
        }
    }
}
