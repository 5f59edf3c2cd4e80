/*
 * Handles a choice in the id type popup for one table row. Position 0 stands for id type 1 and
 * position 1 for id type 2. Picking the type the item already has only records the click.
 * Otherwise the item's frameType is moved to its counterpart in the other group, and the row's id
 * type box and type column are updated from the options list and CommandState.getTypeName.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.click.CanMessageItem;

import java.util.List;

public final class IdTypeItemClickListener implements AdapterView.OnItemClickListener {
    public final ItemEditClickListener editListener;
    public final List options;

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0 && CommandState.getIdType(editListener.item.frameType) == 1) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        if (position == 1 && CommandState.getIdType(editListener.item.frameType) == 2) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        CanMessageItem temp = editListener.item;
        int idType = 0;
        // Position 0 maps to id type 1 and any other position to 2; only 2 takes the first table.
        int i = position == 0 ? 1 : 2;
        if ((i == 2) == (true)) {
            // Paired codes for the move to type 2: 1 to 5, 2 to 6, 3 to 7, 4 to 8, 9 to 11 and 10
            // to 12; the else branch reverses each pair. For example, frameType 3 with position 1
            // becomes 7. A code not in the table leaves idType at 0, and that 0 is stored.
            if (temp.frameType == 1) {
                idType = 5;
            } else if (temp.frameType == 2) {
                idType = 6;
            } else if (temp.frameType == 3) {
                idType = 7;
            } else if (temp.frameType == 4) {
                idType = 8;
            } else if (temp.frameType == 9) {
                idType = 11;
            } else if (temp.frameType == 10) {
                idType = 12;
            }
        } else {
            if (temp.frameType == 5) {
                idType = 1;
            } else if (temp.frameType == 6) {
                idType = 2;
            } else if (temp.frameType == 7) {
                idType = 3;
            } else if (temp.frameType == 8) {
                idType = 4;
            } else if (temp.frameType == 11) {
                idType = 9;
            } else if (temp.frameType == 12) {
                idType = 10;
            }
        }
        // The item is changed in place, so the adapter's list and collectSendItems see the new
        // frame type without a rebind.
        temp.frameType = idType;
        editListener.holder.idTypeBox.setText((CharSequence) options.get(position));
        String typeText = CommandState.getTypeName(editListener.item.frameType);
        editListener.holder.canTypeText.setText(typeText);
SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public IdTypeItemClickListener(ItemEditClickListener editListener, List options) {
        this.editListener = editListener;
        this.options = options;

    }
}
