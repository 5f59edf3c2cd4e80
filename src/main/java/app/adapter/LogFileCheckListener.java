/*
 * Copies a checkbox's new state into the LogFileInfo it was built for, so that item's checked flag
 * follows the box. Unlike the listener in LogFileAdapter2, it notifies nothing else.
 */
package app.adapter;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.DiagnosticLogHelper.LogFileInfo;

public final class LogFileCheckListener implements CompoundButton.OnCheckedChangeListener{
	public final LogFileInfo logFile;


	public LogFileCheckListener(LogFileInfo logFile ) {
		super();
		this.logFile = logFile;
	}


	@Override
	@SensorsDataInstrumented
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		logFile.setChecked(isChecked);
		
		SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
	}

}
