/*
 * When a transaction type is picked, writes that entry's label into the dialog's transaction type
 * field, stores a one-based login type, then reports the item click.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class SpinnerItemClickListener implements AdapterView.OnItemClickListener {
    public final PridatorLoginDialog owner;

    public SpinnerItemClickListener(PridatorLoginDialog pridatorLoginDialog) { owner = pridatorLoginDialog; }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.transactionTypeInput.setText(owner.transactionTypes[position]);
        // Position plus one, so the first entry gives 1 and the third gives 3.
        owner.loginType = position + 1;
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
