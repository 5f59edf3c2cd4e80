// Stand-in for vlayout (com.alibaba.android:vlayout; every served version is built on the pre-AndroidX
// android.support RecyclerView). Here: a vertical GridLayoutManager for a DelegateAdapter. Its column count is the
// least common multiple of its sections' column counts, so every section keeps its own columns: a one-column section
// fills whole rows, a four-column section puts four items in a row.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutManager extends GridLayoutManager {
    private static final int MAX_SPAN_COUNT = 360;

    private List<LayoutHelper> mHelpers = new ArrayList<>();

    public VirtualLayoutManager(Context context) {
        super(context, 1, VERTICAL, false);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return spanSizeAt(position);
            }
        });
    }

    /** The sections in list order, each with its range set. */
    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        mHelpers = helpers == null ? new ArrayList<LayoutHelper>() : helpers;
        int spanCount = 1;
        for (LayoutHelper helper : mHelpers) {
            int lcm = lcm(spanCount, Math.max(1, helper.getSpanCount()));
            spanCount = lcm > MAX_SPAN_COUNT ? Math.max(spanCount, helper.getSpanCount()) : lcm;
        }
        setSpanCount(spanCount);
        requestLayout();
    }

    private int spanSizeAt(int position) {
        int total = getSpanCount();
        for (LayoutHelper helper : mHelpers) {
            if (!helper.isOutOfRange(position)) {
                int columns = Math.max(1, helper.getSpanCount());
                int span = Math.max(1, Math.min(helper.getSpanSize(position), columns));
                return Math.max(1, Math.min(total, total / columns * span));
            }
        }
        return total;
    }

    private static int lcm(int a, int b) {
        int x = a, y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }
}
