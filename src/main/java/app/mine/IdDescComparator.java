/*
 * Orders SampleDataInfo records by id, largest first: ids 5 and 9 give 9 − 5 = 4, so 9 sorts
 * ahead.
 */
package app.mine;

import java.util.Comparator;

import sampledata.SampleDataInfo;

public final class IdDescComparator implements Comparator {
	@Override
	public int compare(Object obj1, Object obj2) {
		final SampleDataInfo info1 = (SampleDataInfo) obj1;
		final SampleDataInfo info2 = (SampleDataInfo) obj2;
		return (int) (info2.getId() - info1.getId());
	}
}
