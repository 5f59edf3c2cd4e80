/*
 * ViewPager listener for CarIconFragmentForAll that acts only on page selection. When the selected
 * page's title equals the title for category resource 1, it opens the entry fragment and moves the
 * pager on to the next page.
 */
package app.diagnose.ui2;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import app.util5.ResourceHelper;

public final class CarPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CarIconFragmentForAll fragment;

    public CarPageChangeListener(CarIconFragmentForAll carIconFragment) {
        this.fragment = carIconFragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        String lastTitle = fragment.getString(app.common.resource.CategoryAdapter.getTitleRes(1));
        // The match is by title text, so it depends on the current locale's string for that
        // resource; a page with any other title stays selected.
        if (fragment.categoryAdapter.getPageTitle(position).equals(lastTitle)) {
            CarIconFragmentForAll.openEntryFragment(fragment);
            fragment.viewPager.setCurrentItem(position + 1);
        }
    }
}
