/*
 * Orders SoftInfo items by version string, highest first, comparing the text character by
 * character and ignoring case, so "V9" comes before "V10".
 */
package app.upgrade;

import app.data.model.SoftInfo;

import java.util.Comparator;

/**
 * 版本号排序（按照降序）
 */

public final class VersionComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        SoftInfo s1 = (SoftInfo) lhs;
        SoftInfo s2 = (SoftInfo) rhs;
        // 软件版本号降序
        return s2.getVersionNo().compareToIgnoreCase(s1.getVersionNo());
    }


}
