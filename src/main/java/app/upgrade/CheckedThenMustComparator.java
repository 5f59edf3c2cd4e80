/*
 * Comparator for SoftInfo items that acts only when both are unchecked, placing must-upgrade items
 * after optional ones; any pair that includes a checked item compares equal.
 */
package app.upgrade;

import app.data.model.SoftInfo;

import java.util.Comparator;

/**
 * 软件排序：未选中的软件中，必须升级的排在后面
 */

public final class CheckedThenMustComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        SoftInfo s1 = (SoftInfo) lhs;
        SoftInfo s2 = (SoftInfo) rhs;

        if (!s1.isChecked() && !s2.isChecked()) {

            if (s1.isMust() && !s2.isMust()) {
                return 1;
            } else if (!s1.isMust() && s2.isMust()) {
                return -1;
            }
        }
        return 0;
    }

}
