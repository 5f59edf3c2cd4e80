/*
 * Comparator for SoftInfo items that puts checked items before unchecked ones; two checked or two
 * unchecked items compare equal, so a stable sort keeps their earlier order.
 */
package app.upgrade;

import app.data.model.SoftInfo;

import java.util.Comparator;

/**
 * 软件排序：选中的排在前面
 */

public final class CheckedFirstComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        SoftInfo s1 = (SoftInfo) lhs;
        SoftInfo s2 = (SoftInfo) rhs;

        if (s1.isChecked() && !s2.isChecked()) {
            return -1;
        } else if (!s1.isChecked() && s2.isChecked()) {
            return 1;
        } else {
            return 0;
        }
    }

}
