/*
 * Handles taps on RemoteReportFragment's filter list. A new, non-null entry becomes filterSerial,
 * clears selectedGroup and the date selection, and refills reportAdapter with the matching
 * records.
 */
package app.report5;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.diag.DiagRecord;

public final class SoftpackageItemClickListener implements AdapterView.OnItemClickListener {

    public final RemoteReportFragment owner;

    public SoftpackageItemClickListener(RemoteReportFragment owner){
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        String sp = (String) owner.makeAdapter.getItem(position);
        // A null entry, or the one already in filterSerial, skips all of this; only the tracking
        // call runs.
        if(null != sp&&!sp.equals(owner.filterSerial)){
            owner.filterSerial = sp;
            owner.selectedGroup = null;
            owner.makeAdapter.setSelectedPosition(position);

            //reset selection
            owner.dateAdapter.setSelection(-1,-1);
            owner.selectedPosition[0] = -1;
            owner.selectedPosition[1] = -1;

            ArrayList<DiagRecord> filtered = new ArrayList<>();
            //软件包ID或车系匹配
            for (int i = 0; i < owner.reports.size(); i++) {
                if(owner.reports.get(i).getSoftpackageid().equals(sp)
                        ||owner.reports.get(i).getVehicle_series().equals(sp)
                        ){
                    filtered.add(owner.reports.get(i));
                }
            }
            // Only a new list is handed to the adapter; owner.reports stays whole, so the next tap
            // filters from the full set again.
            owner.reportAdapter.setData(filtered);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
