/*
 * Comparator for SoftInfo items that puts must-upgrade items before optional ones; items with the
 * same must flag compare equal, so a stable sort keeps their order.
 */
package app.upgrade;

import app.data.model.SoftInfo;

import java.util.Comparator;

/**
 * 软件排序：必须升级的排在前边
 */

public final class MustFirstComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        SoftInfo s1 = (SoftInfo) lhs;
        SoftInfo s2 = (SoftInfo) rhs;

        if (s1.isMust() && !s2.isMust()) {
            return -1;
        } else if (!s1.isMust() && s2.isMust()) {
            return 1;
        }
        return 0;
    }

}
