/*
 * On click, sets the RewardBindFragment's bindFailed flag to true and then asks it to send request
 * 402, so the flag is already set when the request starts.
 */
package app.setting;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RequestOnClickListener implements View.OnClickListener {
    public final RewardBindFragment fragment;

    public RequestOnClickListener(RewardBindFragment rewardBindFragment) {
        this.fragment = rewardBindFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.fragment.bindFailed = Boolean.valueOf(true);
        this.fragment.request(402);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
