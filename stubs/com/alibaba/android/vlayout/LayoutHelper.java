// Stand-in for vlayout (com.alibaba.android:vlayout; every served version is built on the pre-AndroidX
// android.support RecyclerView). Here: the layout description of one section of a DelegateAdapter. It knows the
// section's place in the whole list; VirtualLayoutManager asks it how many columns the section uses and how many
// columns each item takes (one item a row unless a subclass says otherwise).
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {
    private int mStart = -1;
    private int mEnd = -1;
    private int mItemCount;

    /** The section's first and last position in the whole list. */
    public void setRange(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    /** True when position (in the whole list) lies outside this section. */
    public boolean isOutOfRange(int position) {
        return position < mStart || position > mEnd;
    }

    public int getItemCount() {
        return mItemCount;
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    /** Columns the section lays its items in; 1 lays one item a row. */
    public int getSpanCount() {
        return 1;
    }

    /** Columns the item at position (in the whole list) takes. */
    public int getSpanSize(int position) {
        return 1;
    }
}
