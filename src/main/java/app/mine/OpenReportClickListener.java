/*
 * Chooses what a report click does from the dialog's connect mode. Mode 1 starts a connection for
 * the stored report id, and any other mode opens ConnectionManageFragment through replaceFragment
 * with argument 1.
 */
package app.mine;

import android.view.View;

import app.dialog.VciConnectModeDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OpenReportClickListener implements View.OnClickListener {
    public final VciConnectModeDialog info;
    public final DefaultFragment owner;
    public final String reportId;

    public OpenReportClickListener(DefaultFragment fragment, VciConnectModeDialog newInfo, String id) {
        this.owner = fragment;
        this.info = newInfo;
        this.reportId = id;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (info.connectMode == 1) {
            owner.startConnect(reportId);
        } else {
            owner.replaceFragment(ConnectionManageFragment.class.getName(), 1);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
