/*
 * On click, asks the presenter fragment of the row's adapter to replace its content with
 * ConnectionManageFragment, then reports the click to the auto-track helper.
 */
package app.adapter2;

import android.view.View;

import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.cardata.SerialEntry;
import app.mine.ConnectionManageFragment;

public final class OpenPrimaryFragmentListener implements View.OnClickListener {
    public final SerialAdapter.SerialViewHolder holder;
    public final SerialEntry item;

    public OpenPrimaryFragmentListener(SerialAdapter.SerialViewHolder holder, SerialEntry item) {
        this.holder = holder;
        this.item = item;
    }

    /**
     * Called when the action execute
     *
     * @param v view
     */

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        // The fragment is looked up through the holder on each click rather than stored, so the
        // holder's adapter must be set by then.
        BaseFragment fragment = holder.getAdapter().presenter;
        fragment.replaceFragment(ConnectionManageFragment.class.getName(), 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
