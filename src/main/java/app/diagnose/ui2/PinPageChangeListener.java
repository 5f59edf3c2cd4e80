/*
 * Page listener for the diagnose fragment's main pager; only page selection acts, and the scroll
 * callbacks are empty.
 */
package app.diagnose.ui2;

import androidx.viewpager.widget.ViewPager;

import app.util5.ResourceHelper;

public final class PinPageChangeListener implements ViewPager.OnPageChangeListener {
    public final DiagnoseFragment fragment;

    public PinPageChangeListener(DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public final void onPageSelected(int position) {
        // If the selected tab's title matches the title for category 1, the keyboard page opens
        // and the pager moves one page on. For example, selecting that tab at index 2 opens the
        // keyboard page and shows page 3.
        String tabMalfunctionWarning = fragment.getString(app.common.resource.CategoryAdapter.getTitleRes(1));
        CharSequence currentTabTitle = fragment.pageAdapter.getPageTitle(position);
        if (currentTabTitle.equals(tabMalfunctionWarning)) {
            DiagnoseFragment.openKeyboardPage(fragment);
            position += 1;
            fragment.mainViewPager.setCurrentItem(position);
        }
    }
}
