/*
 * Acts on the dialog field of the SyncDataDialogHelper it is given, so a click closes whatever
 * dialog that helper holds at that moment. It then runs the optional confirm callback and reports
 * the click to analytics auto-tracking last.
 */
package com.renvenix.x431pro.maxflight.syncdatastream;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 关闭当前对话框并回调确认的点击监听器
 */
public final class DismissClickListener implements View.OnClickListener {

    public final SyncDataDialogHelper.ConfirmCallback callback;

    public final SyncDataDialogHelper helper;

    public DismissClickListener(SyncDataDialogHelper helper, SyncDataDialogHelper.ConfirmCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // 使用外部类引用访问dialog
        if (helper.dialog != null){
            // The field is cleared before the callback runs, so a callback that opens another
            // dialog through the same helper keeps its new dialog reference.
            helper.dialog.dismiss();
            helper.dialog = null;
        }
        if (callback != null) {
            callback.onConfirm();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
