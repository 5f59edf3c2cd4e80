/*
 * Click handler that opens the owning CanReceiveSendFragment's selection popup with its
 * baudRateOptions and the clicked view, then reports the click to the analytics auto-track helper.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

    public final class ActionClickListener implements View.OnClickListener {
        
        public final CanReceiveSendFragment owner;

        public ActionClickListener(CanReceiveSendFragment owner) {
            this.owner = owner;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            CanReceiveSendFragment.showSelectPopup(owner, owner.baudRateOptions, v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
