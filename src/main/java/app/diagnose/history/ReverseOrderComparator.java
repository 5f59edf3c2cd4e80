/*
 * Orders strings in reverse natural order by negating compareTo; non-String arguments fail the
 * cast.
 */
package app.diagnose.history;

import java.util.Comparator;

/**
 * 按字符串倒序排序.
 */
public final class ReverseOrderComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        String s1 = (String) o1;
        String s2 = (String) o2;
        return -s1.compareTo(s2);
    }
}
