/*
 * Handles a grid tap by choosing which stored serial to launch with, then launching through
 * DiagnoseFragment.openEobdSoft. It compares the "carSerialNo" and "heavydutySerialNo"
 * preferences. With neither set it broadcasts "broadcast_no_connector". With both set and
 * different it hands the choice to SerialCheckDialog, which reaches back through this listener's
 * fragment and launcher fields. Otherwise it launches directly. Each path reports the click to the
 * analytics tracker before returning.
 */
package app.diagnose.ui2;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.cardata.CarIcon;
import app.cert.MStationLauncher;
import prefs.PreferenceHelper;

import app.util5.StringUtils;

import java.util.List;

public final class CarItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Launcher handed to openEobdSoft; SerialCheckDialog also writes the chosen serial into its
     * serialNo before launching.
     */
    public final MStationLauncher launcher;
    public final DiagnoseFragment fragment;

    public CarItemClickListener(DiagnoseFragment diagnoseFragment, MStationLauncher launcher) {
        this.fragment = diagnoseFragment;
        this.launcher = launcher;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DiagnoseFragment diagnoseFragment = this.fragment;
        SparseArray<List<CarIcon>> sparseArray = DiagnoseFragment.cachedCarData;
        String promptSn = PreferenceHelper.getInstance(diagnoseFragment.mContext).getValue("carSerialNo");
        String selectSn = PreferenceHelper.getInstance(this.fragment.mContext).getValue("heavydutySerialNo");
        // Example: car "A" with heavy-duty "" falls to the last branch, as does car "A" with
        // heavy-duty "A". Only car "A" with heavy-duty "B" opens the selection dialog.
        if (StringUtils.isEmpty(promptSn) && StringUtils.isEmpty(selectSn)) {
            Intent intent = new Intent("broadcast_no_connector");
            this.fragment.mContext.sendBroadcast(intent);
        } else if (!StringUtils.isEmpty(promptSn) && !StringUtils.isEmpty(selectSn) && !promptSn.equals(selectSn)) {
            new SerialCheckDialog(this, this.fragment.mContext, promptSn, selectSn).showWithConfirmButton(true);
        } else {
            // This check reads fragment.serialNo as it stands before the refresh below. A match
            // shows the unsupported toast and returns early, so the click is tracked here before
            // leaving.
            if (this.fragment.serialNo.startsWith("98524") || this.fragment.serialNo.startsWith("98454")) {
                Toast.makeText(this.fragment.mContext, R.string.not_support_not_hd3, Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                return;
            }
            // Reload the serial from the "serialNo" preference so openEobdSoft receives the stored
            // value rather than the one just checked.
            this.fragment.serialNo = PreferenceHelper.getInstance(this.fragment.mContext).getValue("serialNo");
            DiagnoseFragment diagnoseFragment2 = this.fragment;
            DiagnoseFragment.openEobdSoft(diagnoseFragment2, this.launcher, diagnoseFragment2.serialNo);
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
