/*
 * Reacts to row clicks in the owner's date list, reading the clicked value from makeAdapter and
 * reporting each click to analytics.
 */
package app.report5;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ItemSelectListener implements AdapterView.OnItemClickListener {

	public final HealthReportFragment2 owner;

	public ItemSelectListener(HealthReportFragment2 owner) {
		this.owner = owner;
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String date = (String) owner.makeAdapter.getItem(position);
		// Clicking the current date again is ignored; a new date clears the chosen make and
		// filters by that date.
		if (!date.equals(owner.selectedDate)) {
			owner.selectedDate = date;
			owner.selectedMake = null;
			owner.makeAdapter.setSelectedPosition(position);
			owner.filterByName(date);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

}
