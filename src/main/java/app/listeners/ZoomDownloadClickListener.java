/*
 * Click handler that hands the fragment's context, a fixed package name and a fixed download URL
 * to AppUtils.openAppOrDownload, then records the click. It works like
 * AnyDeskDownloadClickListener but with different constants.
 */
package app.listeners;

import android.view.View;

import app.util5.AppUtils;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ZoomDownloadClickListener implements View.OnClickListener {
    public final OtherFragment2 fragment;

    public ZoomDownloadClickListener(OtherFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        AppUtils.openAppOrDownload(fragment.mContext, "us.zoom.videomeetings",
                "https://zoom.us/download");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
