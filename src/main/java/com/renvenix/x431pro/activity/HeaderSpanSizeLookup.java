/*
 * Same rule as HeaderSpanLookup: the first item takes two spans and each later item takes one.
 */
package com.renvenix.x431pro.activity;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }
}
