/*
 * Broadcast receiver that sets how many columns the fault code grid of its FaultCodeFragment uses,
 * based on the "visible" flag carried by each broadcast.
 */
package app.diagnose.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

public final class FaultCodeColumnReceiver extends BroadcastReceiver {

    public final FaultCodeFragment fragment;

    public FaultCodeColumnReceiver(FaultCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // A true flag forces a single column; a false or missing flag starts from the resource
        // count.
        boolean visible = intent.getBooleanExtra("visible", false);
        int numColumns = 1;
        FaultCodeFragment targetFragment;
        if (visible) {
            targetFragment = this.fragment;
        } else {
            numColumns = this.fragment.mContext.getResources().getInteger(R.integer.faultcode_line_item_count);
            int windowPercent = this.fragment.getWindowPercent();
            ArrayList<BasicFaultCodeBean> g = this.fragment.faultCodeList;
            // A single fault code in a window below 100 percent still gets one column, even when
            // the resource count is larger.
            if (g != null && g.size() == 1 && windowPercent < 100) {
                numColumns = 1;
            }
            targetFragment = this.fragment;
        }
        targetFragment.faultCodeGrid.setNumColumns(numColumns);
    }
}
