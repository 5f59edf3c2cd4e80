/*
 * Orders CarVersion objects in descending versionNo order; a null versionNo on the second argument
 * throws NullPointerException.
 */
package app.data.db;

import app.cardata.CarVersion;

import java.util.Comparator;

/**
 * 软件版本比较器
 *
 */
public final class RecordKeyOrderComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        CarVersion version0 = (CarVersion) lhs;
        CarVersion version1 = (CarVersion) rhs;
        return version1.versionNo.compareTo(version0.versionNo);
    }
}
