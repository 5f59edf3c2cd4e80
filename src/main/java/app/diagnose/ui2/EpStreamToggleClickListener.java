/*
 * Click handler that branches on the EnvProtectionFragment's dataStreamStarted flag. When the
 * stream has not started, it clears the shared EP data, sets the EP datastream flag to false, and
 * sends command "82" through the fragment's controller. Otherwise it only sets needClearOnExit on
 * the fragment.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * EP 数据流按钮点击：
 * 1. 如果数据流未开始 -> 清空 EP 数据并发送命令 "82"
 * 2. 如果数据流已开始 -> 设置 needClearOnExit
 */
public final class EpStreamToggleClickListener implements View.OnClickListener {
    private final EnvProtectionFragment controller;

    public EpStreamToggleClickListener(EnvProtectionFragment controller) {
        this.controller = controller;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View clickedView) {
        if (!controller.dataStreamStarted) {
            DiagnoseProcessInfoUtil.getInstance().clearEPData();
            DiagnoseProcessInfoUtil.getInstance().setEPDatastream(false);
            // The command is sent only after the EP state above has been reset.
            controller.controller.sendCommand("82", new byte[]{0, 0, 1, 3});
        } else {
            controller.needClearOnExit = true;
        }
        // Either branch ends with the click reported to auto-tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
    }
}
