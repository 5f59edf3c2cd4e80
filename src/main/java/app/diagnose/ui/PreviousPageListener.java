/*
 * Click handler that moves the owner's ViewPager back one page, ignoring rapid repeat clicks.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.NetworkUtils;

public final class PreviousPageListener implements View.OnClickListener {
    public final PagedFragment owner;

    public PreviousPageListener(PagedFragment owner) {
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public final void onClick(View view) {
        // A click that comes too fast after the last one only records the analytics event and
        // returns.
        if (NetworkUtils.isFastDoubleClick(view)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int page = owner.currentPage;
        // On page 0, or with no pager, nothing moves; from page 3 the pager goes to page 2.
        if (page > 0 && owner.viewPager != null) {
            owner.viewPager.setCurrentItem(--page);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
