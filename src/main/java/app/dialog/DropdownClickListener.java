/*
 * Opens a dropdown of the given items under a text view and writes the picked item into that view.
 * On each click it dismisses every popup the owning dialog keeps in its inputValues map, stores a
 * fresh popup under this anchor, sizes it to the anchor and shows it. After a click, the new popup
 * is the only one from that map left showing.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class DropdownClickListener implements View.OnClickListener {
    public final MultiInputDialog owner;
    public final TextView anchor;
    public final List items;

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        for (Object obj : owner.inputValues.keySet()) {
            SpinnerPopup spinnerPopup = (SpinnerPopup) owner.inputValues.get(obj);
            spinnerPopup.dismiss();
        }
        owner.inputValues.remove(anchor);
        SpinnerPopup newSpinner = new SpinnerPopup(owner.dialogContext);
        newSpinner.disableScrollbarFading();
        owner.inputValues.put(anchor, newSpinner);
        // Matching listWidth to the anchor's width makes the list line up with the field it fills.
        newSpinner.listWidth = anchor.getWidth();
        newSpinner.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {
                // The items must be CharSequence values such as strings, or this cast throws when
                // one is picked.
                anchor.setText((CharSequence) items.get(position));
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        };
        newSpinner.show(anchor, items);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public DropdownClickListener(MultiInputDialog owner, TextView anchor, List items) {
        this.owner = owner;
        this.anchor = anchor;
        this.items = items;
    }
}
