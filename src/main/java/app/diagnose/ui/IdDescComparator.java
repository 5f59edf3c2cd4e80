package app.diagnose.ui;

import sampledata.SampleDataInfo;

import java.util.Comparator;

public final class IdDescComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        SampleDataInfo first = (SampleDataInfo) obj;
        return (int) (((SampleDataInfo) obj2).getId() - first.getId());
    }
}
