package com.renvenix.x431pro.activity;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

/**
 * Ten home tiles in four columns: the first two take two columns each, so the ten fill three full
 * rows (2 + 2, then 4 and 4).
 */
public final class TenModuleSpanLookup extends GridLayoutHelper.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return position < 2 ? 2 : 1;
    }
}
