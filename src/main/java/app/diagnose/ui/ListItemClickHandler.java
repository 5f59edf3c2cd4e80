/*
 * Handles a pick from the owner's software selection list: closes the dialog, stores the picked
 * package id and refreshes vehicle info. It then starts diagnosis if the software is downloaded,
 * or starts its download otherwise.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.AdapterView;

import app.cardata.CarIcon;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ListItemClickHandler implements AdapterView.OnItemClickListener {

    public final AutoBackgroundDiagnoseFragment owner;

    public ListItemClickHandler(AutoBackgroundDiagnoseFragment owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.softSelectDialog != null) owner.softSelectDialog.dismiss();
        CarIcon item = (CarIcon) parent.getItemAtPosition(position);
        // Any exception from these steps is printed and swallowed, so the list click is still
        // tracked afterwards.
        try {
            owner.softId = item.softPackageId;
            owner.updateVehicleInfo();
            if (item.isDownload)
                owner.startDiagnose();
            else
                owner.downloadSoft();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
