package com.renvenix.x431pro.activity;

public final class HeaderSpanLookup extends layout.ViewLayoutParams.SpanSizeLookup {
    @Override
    public int spanSizeFor(int position) {
        // Position 0 spans two columns and every other position one; the layout needs at least two
        // spans.
        return position == 0 ? 2 : 1;
    }
}
