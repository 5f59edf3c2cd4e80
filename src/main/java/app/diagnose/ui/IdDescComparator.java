/*
 * Sorts SampleDataInfo items by id, largest first, by subtracting ids: ids 5 and 9 give 9 - 5 = 4,
 * so 9 comes first.
 */
package app.diagnose.ui;

import sampledata.SampleDataInfo;

import java.util.Comparator;

public final class IdDescComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        SampleDataInfo first = (SampleDataInfo) o1;
        return (int) (((SampleDataInfo) o2).getId() - first.getId());
    }
}
