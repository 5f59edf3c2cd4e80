/*
 * Groups one finder match: an index, its center values, and two boundary points on one row.
 * Equality and hash use only groupIndex, so groups with equal indexes match even when their
 * centers or bounds differ.
 */
package geometry.pattern;

import com.google.zxing.ResultPoint;

public final class FinderGroup {
    public final int groupIndex;
    public final int[] centers;
    public final ResultPoint[] bounds;

    public FinderGroup(int index, int[] centers, int startX, int endX, int row) {
        this.groupIndex = index;
        // The array is kept as given, so later changes by the caller show up here.
        this.centers = centers;
        // Both points share the y value row; x runs from startX to endX.
        this.bounds = new ResultPoint[] {
            new ResultPoint(startX, (float) row),
            new ResultPoint(endX, (float) row)
        };
    }

    @Override
    public final boolean equals(Object one) {
        if (!(one instanceof FinderGroup)) {
            return false;
        } else {
            FinderGroup another = (FinderGroup) one;
            return this.groupIndex == another.groupIndex;
        }
    }

    @Override
	public final int hashCode() {
		return groupIndex;
	}
}
