/*
 * Sorts CarIcon objects ascending by sname; a null sname on the first argument throws
 * NullPointerException.
 */
package app.data.db;

import app.cardata.CarIcon;

import java.util.Comparator;

public final class RecordNameGroupComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        CarIcon car0 = (CarIcon) lhs;
        CarIcon car1 = (CarIcon) rhs;
        return car0.sname.compareTo(car1.sname);
    }
}
