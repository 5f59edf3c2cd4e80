/*
 * Removes every row whose selected flag is set from the send table, unticks the select-all box
 * when the table ends up empty, and refreshes the table.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.click.CanMessageItem;

import java.util.Iterator;

public final class DeleteSelectedListener implements View.OnClickListener {
    public final CanAnalyzerDditMessageView view;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Removing through the iterator avoids the ConcurrentModificationException that calling
        // list.remove inside a for-each loop would raise.
        Iterator<CanMessageItem> it = this.view.sendTableAdapter.items.listIterator();
        while (it.hasNext()) {
            if (it.next().selected) {
                it.remove();
            }
        }
        if (this.view.sendTableAdapter.items.size() == 0) {
            this.view.selectAllItemsBox.setChecked(false);
        }
        // The refresh runs even when no row was selected.
        this.view.sendTableAdapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public DeleteSelectedListener(CanAnalyzerDditMessageView canAnalyzerDditMessageView) {
        this.view = canAnalyzerDditMessageView;
    }
}
