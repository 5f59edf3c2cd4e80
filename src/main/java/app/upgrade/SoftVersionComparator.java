/*
 * Comparator that orders SoftInfo objects by version string, highest first, ignoring case.
 */
package app.upgrade;

import java.util.Comparator;

import app.data.model.SoftInfo;

// 按版本号从高到低排序
public final class SoftVersionComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        SoftInfo dto1 = (SoftInfo) o1;
        SoftInfo dto2 = (SoftInfo) o2;
        // The arguments are swapped for descending order. The comparison is lexical, so "9" sorts
        // before "10".
        return dto2.getVersionNo().compareToIgnoreCase(dto1.getVersionNo());
    }
}
