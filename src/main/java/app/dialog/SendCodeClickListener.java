/*
 * Sends the text typed into the custom input dialog as a command through the owning report item's
 * host, then records the click for analytics.
 */
package app.dialog;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseReportItem;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SendCodeClickListener implements View.OnClickListener {
    public final CustomInputDialog owner;

	public SendCodeClickListener(CustomInputDialog owner) {
		this.owner = owner;
	}

	@SensorsDataInstrumented
    @Override
	public void onClick(View v) {
        String text = owner.inputEdit.getText().toString();
        // The owner must also be a DiagnoseReportItem, or this cast throws ClassCastException.
        DiagnoseReportItem diagnoseReportItem = (DiagnoseReportItem) owner;
        // The typed text is appended unchanged to the "ff" prefix, so typing "12" sends "ff12".
        diagnoseReportItem.parentItem.host.sendCommand("76", "ff" + text, 3);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
