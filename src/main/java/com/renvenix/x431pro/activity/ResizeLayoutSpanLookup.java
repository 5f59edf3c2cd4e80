package com.renvenix.x431pro.activity;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

/**
 * Spans after a change of the column count (MainHomeFragment.setColumnCount, phone layout): the
 * first tile takes two columns, every other one.
 */
public final class ResizeLayoutSpanLookup extends GridLayoutHelper.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }
}
