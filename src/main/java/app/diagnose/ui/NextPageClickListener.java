/*
 * Next-page button for a paged fragment. It advances the fragment's view pager by one page,
 * ignoring rapid repeat clicks.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.NetworkUtils;

public final class NextPageClickListener implements View.OnClickListener {
    public final PagedFragment owner;
    public NextPageClickListener(PagedFragment owner) {
        this.owner = owner;
    }
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Filtering fast clicks keeps a double tap from skipping two pages.
        if (!NetworkUtils.isFastClick(v)) {
            // Moves only while currentPage is below pageCount and a pager exists. For example,
            // page 2 of 3 moves to 3, then 3 of 3 stops.
            if (owner.currentPage < owner.pageCount && owner.viewPager != null) {
                owner.viewPager.setCurrentItem(owner.currentPage + 1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
