/*
 * Click handler that passes the fragment's context, a fixed package name and a fixed download URL
 * to AppUtils.openAppOrDownload, then records the click for analytics.
 */
package app.listeners;

import android.view.View;

import app.util5.AppUtils;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AnyDeskDownloadClickListener implements View.OnClickListener {
    public final OtherFragment2 fragment;

    public AnyDeskDownloadClickListener(OtherFragment2 f) {
        fragment = f;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Only mContext is read from the fragment, so that field must already be set when the
        // click arrives.
        AppUtils.openAppOrDownload(fragment.mContext,
                "com.anydesk.anydeskandroid",
                "https://anydesk.com/es/downloads/android");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
