/*
 * Click handler that opens a web page activity on a URL that NetworkUtils.UrlBuilder builds from
 * the AppConfig.Urls.remoteDiagEuroV3 entry, titled with a localized string, then records the
 * click for analytics.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.renvenix.x431pro.activity.NormalWebActivity;
import com.launch.core.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.AppConfig;
import app.util5.NetworkUtils;

public final class WebPageClickListener implements View.OnClickListener {
	public final HomeLayoutFragment host;
	public WebPageClickListener(HomeLayoutFragment host) {
		this.host = host;
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View view) {
		// R here is imported from the core library module rather than the app, so the title id is
		// resolved from that module's resources.
		NormalWebActivity.startWebPageCompat(
				host.getActivity(),
				NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.remoteDiagEuroV3),
				host.getString(R.string.dialog_remotediag_handler_title)
		);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
