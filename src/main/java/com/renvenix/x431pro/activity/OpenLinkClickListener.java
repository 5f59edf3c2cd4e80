/*
 * Click listener that opens the fragment's current URL in a custom tab through UrlUtils, using the
 * fragment's stored context, and then logs the click.
 */
package com.renvenix.x431pro.activity;

import android.net.Uri;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.UrlUtils;

public final class OpenLinkClickListener implements View.OnClickListener {
    public final NormalWebFragment fragment;

    public OpenLinkClickListener(NormalWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // getUrl is read when the click happens, so the tab opens whatever page the fragment holds
        // at that moment.
        UrlUtils.openCustomTab(fragment.mContext, Uri.parse(fragment.getUrl()));

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
