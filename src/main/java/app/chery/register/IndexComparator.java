/*
 * Orders EcuFlashInfo objects by ascending getIndex(): indexes 3 and 1 compare positive, so 1
 * sorts first.
 */
package app.chery.register;

import app.report2.EcuFlashInfo;

import java.util.Comparator;

public final class IndexComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        EcuFlashInfo info1 = (EcuFlashInfo) o1;
        EcuFlashInfo info2 = (EcuFlashInfo) o2;
        return Integer.valueOf(info1.getIndex()) - Integer.valueOf(info2.getIndex());

    }
}
