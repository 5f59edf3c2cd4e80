/*
 * Orders SoftInfo items by type: type 2 first, then type 1, then all other types, which compare
 * equal among themselves.
 */
package app.upgrade;

import app.data.model.SoftInfo;

import java.util.Comparator;

public final class TypeComparator implements Comparator {
    public TypeComparator() {
    }

    @Override
    public int compare(Object o1, Object o2) {
        SoftInfo s1 = (SoftInfo) o1;
        SoftInfo s2 = (SoftInfo) o2;
        if (2 == s1.getType()) {
            return 2 == s2.getType() ? 0 : -1;
        }
        if (2 == s2.getType()) {
            return 1;
        }
        if (1 == s1.getType() && 1 != s2.getType()) {
            return -1;
        }
        // Neither type is 2 here; this returns 0 when both are 1 or neither is.
        if (1 == s1.getType() || 1 != s2.getType()) {
            return 0;
        }
        return 1;
    }
}
