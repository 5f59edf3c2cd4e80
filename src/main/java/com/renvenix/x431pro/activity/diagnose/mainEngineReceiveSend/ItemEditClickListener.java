/*
 * Opens an id type popup anchored under one row's id type box, as wide as that box and listing the
 * names from CommandState.getIdTypeNames. It keeps the adapter, the row's ViewHolder and the bound
 * CanMessageItem together, so that IdTypeItemClickListener can reach all three through this object
 * when a choice is made.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.click.CanMessageItem;
import app.dialog.SpinnerPopup;

import java.util.Arrays;
import java.util.List;

public final class ItemEditClickListener implements View.OnClickListener {
    public final CanAnalyzerDditMessageView.SendTableAdapter adapter;
    public final CanAnalyzerDditMessageView.SendTableAdapter.ViewHolder holder;
    public final CanMessageItem item;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SpinnerPopup idTypePopup = new SpinnerPopup(adapter.context);
        // The width is read at click time, after layout, so the popup list matches the box's
        // current size.
        int width = holder.idTypeBox.getWidth();
        idTypePopup.listWidth = width;
        List options = Arrays.asList(CommandState.getIdTypeNames(adapter.context));
        IdTypeItemClickListener itemClickListener = new IdTypeItemClickListener(this,options);
        idTypePopup.itemClickListener = itemClickListener;
        idTypePopup.show(holder.idTypeBox, options, 3, 2);
SensorsDataAutoTrackHelper.trackViewOnClick(v
        );
    }

    public ItemEditClickListener(CanAnalyzerDditMessageView.SendTableAdapter adapter, CanAnalyzerDditMessageView.SendTableAdapter.ViewHolder holder, CanMessageItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }
}
