/*
 * Selects the first of ChooseModeFragment's two tabs. It marks firstTab selected and secondTab
 * not, calls refreshTabs, sends message 1 carrying the current mode's index to the fragment's
 * handler, and finally reports the click to analytics.
 */
package app.mine;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FirstTabClickListener implements View.OnClickListener {
    ///////////////////////////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////////////////////////
    public final ChooseModeFragment fragment;
    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////
    public FirstTabClickListener(ChooseModeFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        fragment.firstTab.setSelected(true);
        fragment.secondTab.setSelected(false);
        fragment.refreshTabs();
        // The flags are set before refreshTabs and the message are sent, so both see the new tab.
        // The message argument comes from getModeIndex(mode), not from the tab.
        fragment.handler.obtainMessage(1, fragment.getModeIndex(fragment.mode)).sendToTarget();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
