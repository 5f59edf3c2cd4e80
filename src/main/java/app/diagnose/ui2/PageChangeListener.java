/*
 * Skips the pager past any page whose title matches the string for resource key 1, resetting the
 * car-type filter on the way. Setting the next item fires onPageSelected again for that page, so
 * consecutive matching pages are skipped one after another.
 */
package app.diagnose.ui2;

import androidx.viewpager.widget.ViewPager;

import app.common.resource.ResourceHelper;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final DiagnoseMenuFragment pagerHost;

    public PageChangeListener(DiagnoseMenuFragment pagerHost) {
        this.pagerHost = pagerHost;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        String resourceIdTitle = pagerHost.getString(ResourceHelper.getResourceId(1));
        if(pagerHost.pagerAdapter.getPageTitle(position).equals(resourceIdTitle)) {
            DiagnoseMenuFragment.resetCarTypeFilter(pagerHost);
            pagerHost.viewPager.setCurrentItem(position + 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
