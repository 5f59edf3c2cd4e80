// Stand-in for vlayout (com.alibaba.android:vlayout; every served version is built on the pre-AndroidX
// android.support RecyclerView). Here: a section laid out as a grid of spanCount columns, with an optional rule
// for how many columns each item takes; the gaps, margins, weights and auto expand set are kept, not applied.
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {
    /** How many columns the item at a position (counted from the section's start) takes. */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    private int mSpanCount;
    private int mHGap;
    private int mVGap;
    private boolean mAutoExpand = true;
    private SpanSizeLookup mSpanSizeLookup;

    public GridLayoutHelper(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
    }

    public void setHGap(int hGap) {
        mHGap = hGap;
    }

    public void setVGap(int vGap) {
        mVGap = vGap;
    }

    /** With auto expand, the items of a last, short row share its whole width. */
    public void setAutoExpand(boolean autoExpand) {
        mAutoExpand = autoExpand;
    }

    private float[] mWeights = new float[0];
    private int mMarginLeft;
    private int mMarginRight;

    /** The columns' shares of the width, in percent; columns without a weight share the rest. */
    public void setWeights(float[] weights) {
        mWeights = weights == null ? new float[0] : weights.clone();
    }

    public void setMarginLeft(int marginLeft) {
        mMarginLeft = marginLeft;
    }

    public void setMarginRight(int marginRight) {
        mMarginRight = marginRight;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        mSpanSizeLookup = lookup;
    }

    @Override
    public int getSpanCount() {
        return mSpanCount;
    }

    @Override
    public int getSpanSize(int position) {
        if (isOutOfRange(position) || mSpanSizeLookup == null) {
            return 1;
        }
        int first = position;
        while (first > 0 && !isOutOfRange(first - 1)) {
            first--;
        }
        return Math.min(mSpanCount, Math.max(1, mSpanSizeLookup.getSpanSize(position - first)));
    }
}
