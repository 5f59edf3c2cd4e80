/*
 * Item click handler for a system list: it takes the clicked row's bean from the adapter, asks the
 * owning fragment to scan that system by its ID, then records the click for analytics.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.BasicSysListTopSystemInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

    public final class SystemListItemClickListener implements AdapterView.OnItemClickListener {
        public final AdasSystemListFragment owner;

        public SystemListItemClickListener(AdasSystemListFragment owner) {
            this.owner = owner;
        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast assumes every adapter item is a BasicSysListTopSystemInfoBean; an item of
            // another type throws ClassCastException.
            BasicSysListTopSystemInfoBean bean = (BasicSysListTopSystemInfoBean) parent.getItemAtPosition(position);
            owner.sendScanCommand(bean.getSystemID());
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    }
