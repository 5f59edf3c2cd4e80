package com.renvenix.x431pro.activity;

import layout.ViewLayoutParams;

/**
 * The first item spans two columns and every other item spans one.
 */
public final class HomeLayoutSpanLookup extends ViewLayoutParams.SpanSizeLookup {
    @Override
    public final int getSpanSize(int n) {
        return n == 0 ? 2 : 1;
    }
}
