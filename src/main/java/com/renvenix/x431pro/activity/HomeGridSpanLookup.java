package com.renvenix.x431pro.activity;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The first item spans two grid columns and every other item spans one.
 */
public final class HomeGridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }
}
