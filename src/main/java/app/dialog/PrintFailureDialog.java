/*
 * Builds a print-failure prompt on BaseDialog from string resources, with an HTML message and two
 * buttons. The first button opens the Wi-Fi print settings screen and the second only records the
 * click for analytics. getCustomView returns null, so no custom view is supplied.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class PrintFailureDialog extends BaseDialog {
    public Context context;

    @Override
    public final View getCustomView() {
        return null;
    }

    public PrintFailureDialog(Context context) {
        super(context);
        this.context = context;
        setTitle(R.string.print_failure_dialog_title);
        setHtmlMessage(getContext().getResources().getString(R.string.print_failure_dialog_content));
        setFirstButton(R.string.print_launch_set_onestep_setbutton, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // The outer stored context launches the settings activity, then the click is
                // reported so Sensors Data auto-tracking still sees this instrumented handler.
                PrintFailureDialog.this.context.startActivity(new Intent(PrintFailureDialog.this.context, WifiPrintSettingActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        setSecondButton(R.string.reset_password_button_confirm, true, new TrackingClickListener());
    }
}
