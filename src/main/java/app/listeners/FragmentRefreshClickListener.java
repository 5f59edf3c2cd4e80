/*
 * Click handler that forwards the wrapped fragment to the static OtherFragment.openQuickStart and
 * then records the click for analytics; the analytics call is skipped if openQuickStart throws.
 */
package app.listeners;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FragmentRefreshClickListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public FragmentRefreshClickListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        OtherFragment.openQuickStart(fragment);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
