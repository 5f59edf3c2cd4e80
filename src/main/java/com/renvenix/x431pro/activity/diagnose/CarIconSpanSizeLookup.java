package com.renvenix.x431pro.activity.diagnose;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import app.util5.AppUtils;

/**
 * Column spans of a car-icon grid whose first cell is the leading tile (auto-detect, add car):
 * that tile takes two columns on a phone and one on a pad; every car icon takes one.
 */
public final class CarIconSpanSizeLookup extends GridLayoutHelper.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        if (position == 0) {
            return AppUtils.isPad() ? 1 : 2;
        }
        return 1;
    }
}
