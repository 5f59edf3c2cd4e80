/*
 * Page-change listener attached to the vehicle check tab strip; all three callbacks are empty, so
 * page changes trigger nothing.
 */
package app.workorder4;

import androidx.viewpager.widget.ViewPager;

public final class VehicleCheckPageListener implements ViewPager.OnPageChangeListener {
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
