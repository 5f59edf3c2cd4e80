package com.renvenix.x431pro.activity;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

/**
 * The first item spans two columns and every other item spans one.
 */
public final class HomeLayoutSpanLookup extends GridLayoutHelper.SpanSizeLookup {
    @Override
    public final int getSpanSize(int n) {
        return n == 0 ? 2 : 1;
    }
}
