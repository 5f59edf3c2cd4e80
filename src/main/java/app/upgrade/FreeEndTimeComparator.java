/*
 * Sorts SoftInfo items by free-use end time, latest first, comparing the strings
 * case-insensitively. An item with an empty end time compares equal to any other item.
 */
package app.upgrade;

import android.text.TextUtils;

import java.util.Comparator;

import app.data.model.SoftInfo;

//按日期比较大小
public final class FreeEndTimeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        if (TextUtils.isEmpty(((SoftInfo) o1).getFreeUseEndTime())
                || TextUtils.isEmpty(((SoftInfo) o2).getFreeUseEndTime()))
            return 0;
        return ((SoftInfo) o2).getFreeUseEndTime().compareToIgnoreCase(
                ((SoftInfo) o1).getFreeUseEndTime());
    }
}
