/*
 * On each broadcast it receives, recomputes whether the owning MineFragment shows its vehicle
 * voltage row. The row is visible only when the "enable_vehicle_voltage" preference is true
 * (default false), GDApplication.isCustomChannel is set, and AppUtils.isVoltageSupported accepts
 * the product type.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.PreferenceHelper;
import app.util5.AppUtils;

public final class VehicleVoltageReceiver extends BroadcastReceiver {
    public final MineFragment fragment;

    public VehicleVoltageReceiver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        MineFragment fragment = this.fragment;
        View currentView = fragment.mContentView;
        // Both null checks make a broadcast do nothing if it arrives before the fragment's view
        // exists or while the layout has no voltage row.
        if (currentView != null) {
            View vehicleVoltageView = currentView.findViewById(R.id.ll_vehicle_voltage);
            if (vehicleVoltageView != null) {
                boolean isVisible = PreferenceHelper.getInstance(fragment.mContext).getBoolean("enable_vehicle_voltage", false) && GDApplication.isCustomChannel
                        && AppUtils.isVoltageSupported(AppUtils.getProductType(fragment.mContext));
                vehicleVoltageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
