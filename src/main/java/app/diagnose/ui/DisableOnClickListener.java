/*
 * On click, sends command "84" with a single zero byte through the panel's sender, then sets the
 * panel's commandSent flag so the panel can tell the command went out; the click is reported to
 * analytics last.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DisableOnClickListener implements View.OnClickListener {
    public final ProductFilterPanel page;

    public DisableOnClickListener(ProductFilterPanel page) {
        this.page = page;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        ProductFilterPanel page = this.page;
        page.sender.sendCommand("84", new byte[]{0});
        page.commandSent = true;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
