/*
 * Stores the location chosen through GpsChecker in the shared CarIconCache for the software
 * selection fragment. Dismissal does nothing, and nothing is stored while the fragment has no
 * activity.
 */
package app.diagnose.ui2;

import app.common.cache.CarIconCache;
import location.GpsChecker;
import location.model.LocationInfo;

/**
 * 类别：位置选择回调 for 软件选择对话框
 */
public final class SoftwareSelectCallback implements GpsChecker.LocationCallback {
    public final SoftwareSelectFragment fragment;

    public SoftwareSelectCallback(final SoftwareSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed() {
    }

    @Override
    public final void onSoftwareSelected(final LocationInfo info) {
        if (fragment.getActivity() != null) {
            CarIconCache.getInstance(fragment.getActivity()).locationInfo = info;
        }
    }
}
