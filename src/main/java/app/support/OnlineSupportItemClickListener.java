/*
 * Switches the selected serial number of OnlineSupportActivity when a list item is tapped, then
 * reports the click to the analytics tracking helper.
 */
package app.support;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.onlineSupport.OnlineSupportActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class OnlineSupportItemClickListener implements AdapterView.OnItemClickListener {
    public final OnlineSupportActivity activity;

    public OnlineSupportItemClickListener(OnlineSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        OnlineSupportActivity activity = this.activity;
        try {
            // Tapping the serial already selected does nothing. A new one updates the view and
            // reloads the service info for it. An exception, such as an index past serialNoList,
            // is caught and logged, and tracking still runs.
            if (position >= 0) {
                String _serialNo = activity.serialNoList.get(position);
                if (!_serialNo.equals(activity.serialNo)) {
                    activity.serialNo = _serialNo;
                    activity.updateSerialNoView();
                    activity.refreshServiceInfo(activity.serialNo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
