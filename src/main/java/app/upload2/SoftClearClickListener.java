/*
 * Handles the refuse button of the software clean-up prompt by recording when the user declined,
 * without removing anything.
 */
package app.upload2;

import abbi.io.abbisdk.b0_2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class SoftClearClickListener implements View.OnClickListener {
    public final HomeMessageController controller;
    public final String serialNo;

    public SoftClearClickListener(HomeMessageController controller, String serialNo) {
        this.controller = controller;
        this.serialNo = serialNo;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The login handler of HomeMessageController reads this time back and keeps the prompt
        // hidden for thirty days after it.
        PreferenceHelper.getInstance(controller.activity).putLong(b0_2.builderOf("delete_soft_everyday").append(serialNo).toString(), System.currentTimeMillis());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
