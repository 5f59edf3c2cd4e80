/*
 * Grid item click handler. It looks up the clicked position in the adapter's items and passes that
 * item's titleRes to the host fragment's handleGridClick, so the title resource decides which
 * action runs.
 */
package com.renvenix.x431pro.activity;

import android.view.View;
import android.widget.AdapterView;

import app.report8.DiagnosticWidgetAdapter;

import java.util.Objects;

public final class ItemClickListener4 implements AdapterView.OnItemClickListener {
    public final HomeFragment2 host;
    public final DiagnosticWidgetAdapter item;

    public ItemClickListener4(HomeFragment2 host, DiagnosticWidgetAdapter item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Objects.requireNonNull(host);
        int type = item.items.get(position).titleRes;
        host.handleGridClick(type);
    }
}
