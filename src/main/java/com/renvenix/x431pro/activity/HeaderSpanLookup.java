/*
 * Span lookup that makes position 0 take two grid spans and every other position take one.
 */
package com.renvenix.x431pro.activity;

public final class HeaderSpanLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int position) {
        return position == 0 ? 2 : 1;
    }
}
