/*
 * Handles a tap in a TesterInfoDropdownEditText's dropdown. An item equal, ignoring case, to
 * DropdownConstants.OPEN_DIALOG_ITEM opens a TesterInfoDialog linked to the field's tester change
 * listener. Any other item's text fills the field with the cursor at its end, except that the
 * first item empties the field when clearOnFirstItem is set. After any branch a message goes to
 * the field's handler and the tap is tracked.
 */
package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.AdapterView;

import app.dialog.DropdownConstants;
import app.dialog.TesterInfoDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TesterDropdownItemClickListener implements AdapterView.OnItemClickListener {

    public final TesterInfoDropdownEditText editText;

    public TesterDropdownItemClickListener(TesterInfoDropdownEditText testerEditText) {
        this.editText = testerEditText;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String item = this.editText.items.get(position);
        // This check runs first, so a dialog item at position 0 opens the dialog even when
        // clearOnFirstItem is set.
        if (DropdownConstants.OPEN_DIALOG_ITEM.equalsIgnoreCase(item)) {
            TesterInfoDialog testerInfoDialog = new TesterInfoDialog(this.editText.context, null, null, 0);
            testerInfoDialog.checkLocale();
            testerInfoDialog.setCanceledOnTouchOutside(false);
            testerInfoDialog.show();
            // The field's text is left unchanged in this branch; changes made in the dialog reach
            // the field through this listener.
            testerInfoDialog.changeListener = this.editText.testerChangeListener;
        } else if (position == 0) {
            // The first item may clear the text instead of being selected
            if (this.editText.clearOnFirstItem) {
                this.editText.setText("");
            } else {
                this.editText.setText(item);
                this.editText.setSelection(item.length());
            }
        } else {
            this.editText.setText(item);
            this.editText.setSelection(item.length());
        }
        this.editText.handler.sendEmptyMessage(1);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
