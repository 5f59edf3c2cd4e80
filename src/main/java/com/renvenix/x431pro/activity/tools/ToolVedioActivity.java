/*
 * Shows a web page in landscape, with the title and address taken from the "title" and "url"
 * extras, and optionally adds a left title button that asks the user to confirm exit.
 */
package com.renvenix.x431pro.activity.tools;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.activity.BaseWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.AppUtils;

public class ToolVedioActivity extends BaseWebActivity {
	public static final int DEFAULT_FLAG = 0;

	@Override
	public final void addTitleLeftButton() {
		// The button is created only when AppUtils enables custom left buttons; otherwise no left
		// button is added here.
		if (AppUtils.isCustomLeftButtonEnabled()) {

			lanvoriaLeftButton = createTitleLeftButton();
			lanvoriaLeftButton.setTag("lanvoria_left_button");
			titleLayout.addView(lanvoriaLeftButton);
			lanvoriaLeftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public final void onClick(View view) {
					ToolVedioActivity.this.showExitConfirm();
					// The click is tracked for analytics after showExitConfirm runs.
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}
	}

	@Override
	public final String getTitleText() {
		return getIntent().getStringExtra("title");
	}

	@Override
	public final String getUrl() {
		return getIntent().getStringExtra("url");
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

}
