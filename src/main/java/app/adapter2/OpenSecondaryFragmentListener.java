/*
 * On click, opens FileSendFragment in place of the presenter fragment, which is found through the
 * row's SerialViewHolder at click time, and then reports the click to the auto-track helper.
 */
package app.adapter2;

import android.view.View;

import com.renvenix.x431pro.activity.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.mine.FileSendFragment;

/**
 * 打开次级页面事件
 */
public final class OpenSecondaryFragmentListener implements View.OnClickListener {
    public final SerialAdapter.SerialViewHolder holder;

    public OpenSecondaryFragmentListener(SerialAdapter.SerialViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Called when the action execute
     *
     * @param v view
     */

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        BaseFragment fragment = holder.getAdapter().presenter;
        // Has the same call shape as the ConnectionManageFragment listener and differs only in the
        // fragment class.
        fragment.replaceFragment(FileSendFragment.class.getName(), 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
