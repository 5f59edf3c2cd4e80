/*
 * Toggles the selection of the tapped row in the merge file picker. Taps that
 * DeviceUtils.isFastClick flags as too quick are ignored, and the list position minus one gives
 * the index into the adapter's entries.
 */
package app.report5;

import android.view.View;
import android.widget.AdapterView;

import device.DeviceUtils;

/**
 * Listener for handling event when report list item clicked.
 */
public final class HealthReportItemClickListener implements AdapterView.OnItemClickListener {

	public final MergeReportFragment fragment;

	public HealthReportItemClickListener(MergeReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (DeviceUtils.isFastClick(700L, 41217)) {
			return;
		}
		fragment.adapter.toggle(position - 1 );
	}

}
