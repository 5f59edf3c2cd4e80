/*
 * Click handler for the scan screen's top button. It records on the shared SysListTopViewUtils
 * instance that the scanning-backup button was pressed, then reports the click to Sensors Data.
 */
package app.diagnose.ui;

import android.view.View;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 扫描界面_顶部扫描按钮_点击响应 监听器
 */
public final class ScanBackupClickListener implements View.OnClickListener {

    @SensorsDataInstrumented
    @Override
    public final void onClick(View v) {
        SysListTopViewUtils.getInstance().setBtnClickedInScanning(SysListTopViewUtils.Ret_IN_SCANNING_BACKUP);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

}
