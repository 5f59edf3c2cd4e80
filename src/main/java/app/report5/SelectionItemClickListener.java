/*
 * Applies the date filter tapped in the filter list. A tap on the current dateFilter is ignored;
 * otherwise the new value is stored, selectedTitle is cleared, the row is marked and
 * filterByCarType is called with it.
 */
package app.report5;

import android.view.View;
import android.widget.AdapterView;

/**
 * The listener for handling event when a filter item is selected.
 */
public final class SelectionItemClickListener implements AdapterView.OnItemClickListener {

	public final HealthReportFragment fragment;

	public SelectionItemClickListener(HealthReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items are expected to be non-null Strings, since equals is called on the value.
		String dateCar = (String) fragment.carMakeAdapter.getItem(position);

		// 点击已选中的条目时不做处理
		if (dateCar.equals(fragment.dateFilter)) {
			return;
		}

		fragment.dateFilter = dateCar;
		fragment.selectedTitle = null;
		fragment.carMakeAdapter.setSelectedPosition(position);
		fragment.filterByCarType(dateCar);
	}

}
