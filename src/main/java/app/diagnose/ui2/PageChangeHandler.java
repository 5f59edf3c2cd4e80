package app.diagnose.ui2;

import androidx.viewpager.widget.ViewPager;

import app.common.resource.CategoryAdapter;

/**
 * Page listener of DiagnoseFragment's vehicle pager: the VIN page (category 1) is not a page of its
 * own, selecting it opens the VIN keyboard page and moves the pager on to the next page.
 */
public final class PageChangeHandler implements ViewPager.OnPageChangeListener {
    public final DiagnoseFragment fragment;

    public PageChangeHandler(DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.pageAdapter == null || fragment.mainViewPager == null) {
            return;
        }
        String vinTitle = fragment.getString(CategoryAdapter.getTitleRes(1));
        if (vinTitle.equals(fragment.pageAdapter.getPageTitle(position))) {
            DiagnoseFragment.openKeyboardPage(fragment);
            fragment.mainViewPager.setCurrentItem(position + 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
