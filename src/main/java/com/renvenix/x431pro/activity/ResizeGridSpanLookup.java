package com.renvenix.x431pro.activity;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Spans after a change of the column count (MainHomeFragment.setColumnCount, tablet layout): the
 * first tile takes two columns, every other one.
 */
public final class ResizeGridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }
}
