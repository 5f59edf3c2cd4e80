/*
 * On click, enables the page's action button again and sends command "82" with an empty payload
 * through the page's sender; the click is reported to analytics afterwards.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ReenableClickListener implements View.OnClickListener {
    public final ChannelSelectFragment page;

    public ReenableClickListener(ChannelSelectFragment page) {
        this.page = page;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        ChannelSelectFragment page = this.page;
        page.actionButton.setEnabled(true);
        page.sender.sendCommand("82", new byte[0]);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
