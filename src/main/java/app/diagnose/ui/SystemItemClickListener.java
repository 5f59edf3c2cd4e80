/*
 * Starts a system scan from the ADAS system list. The clicked row's item is cast to
 * BasicSysListTopSystemInfoBean and its system ID is passed to the fragment's sendScanCommand. The
 * click is then recorded for analytics.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SystemItemClickListener implements AdapterView.OnItemClickListener {
    public final AdasSystemListFragment fragment;

    public SystemItemClickListener(AdasSystemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Using getItemAtPosition rather than a list index lets the adapter map the position to
        // its item.
        BasicSysListTopSystemInfoBean info = (BasicSysListTopSystemInfoBean) parent.getItemAtPosition(position);
        String selectId = info.getSystemID();
        fragment.sendScanCommand(selectId);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
