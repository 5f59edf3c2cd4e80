/*
 * Shows a dropdown list under a text field of MultiInputFragment and writes the picked item back
 * into that field. The fragment's cache maps each text field to its popup. On a click every cached
 * popup is dismissed, and this field's entry is replaced by a fresh SpinnerPopup. That popup is
 * sized to the field's width and shown with the items.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.SpinnerPopup;

import java.util.List;
import java.util.Set;

public final class DropdownClickListener implements View.OnClickListener {
    public final MultiInputFragment owner;
    public final TextView anchorView;
    public final List items;

    public DropdownClickListener(MultiInputFragment owner, TextView textView, List list) {
        this.owner = owner;
        this.anchorView = textView;
        this.items = list;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Dismissing every cached popup first means no earlier dropdown stays open beside the new
        // one.
        for (TextView textView : (Set<TextView>) this.owner.cache.keySet()) {
            ((SpinnerPopup) this.owner.cache.get(textView)).dismiss();
        }
        this.owner.cache.remove(this.anchorView);
        SpinnerPopup spinnerPopup = new SpinnerPopup(this.owner.hostActivity);
        this.owner.cache.put(this.anchorView, spinnerPopup);
        spinnerPopup.listWidth = this.anchorView.getWidth();
        spinnerPopup.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item is cast to CharSequence, so the list must hold text values. The
                // position indexes straight into items.
                DropdownClickListener.this.anchorView.setText((CharSequence) DropdownClickListener.this.items.get(position));
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        };
        spinnerPopup.show(this.anchorView, this.items);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
