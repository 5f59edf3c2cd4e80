/*
 * Filters the multi-report list by the tapped vehicle series. A null item or the series already
 * selected is ignored. Otherwise the date choice is cleared and every report whose series contains
 * the tapped text is shown.
 */
package app.report5;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.diag.MultiReportInfo;

import java.util.ArrayList;

public final class SeriesItemClickListener implements AdapterView.OnItemClickListener {

	public final MultiReportFragment fragment;

	public SeriesItemClickListener(MultiReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String series = (String) fragment.seriesAdapter.getItem(position);
		if(series!=null && !series.equals(fragment.selectedSeries)){
			fragment.selectedSeries = series;
			fragment.selectedDate = null;
			fragment.seriesAdapter.setSelectedPosition(position);
			// Clears the date selection in both the adapter and selectedPosition, so no date
			// filter is applied on top of the new series.
			fragment.dateAdapter.setSelection(-1,-1);
			fragment.selectedPosition[0]=-1;
			fragment.selectedPosition[1]=-1;

			ArrayList<MultiReportInfo> modelData = new ArrayList<>();
			for(int j=0;j<fragment.allReports.size();j++) {
				// Containment match: a tap on "A4" also keeps a report whose series is "A4
				// Allroad"; reports with an empty or null series are skipped.
				if (!TextUtils.isEmpty(fragment.allReports.get(j).getVehicle_series()) && fragment.allReports.get(j).getVehicle_series().contains(series)) {
					modelData.add(fragment.allReports.get(j));
				}
			}
			fragment.reportAdapter.setReports(modelData);
		}
	}

}
