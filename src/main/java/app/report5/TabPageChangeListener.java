/*
 * Forwards each page selection to FeedbackManagerFragment.highlightTab, so the tab highlight
 * follows the visible page. Scroll callbacks are ignored.
 */
package app.report5;

import androidx.viewpager.widget.ViewPager;

public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    public final FeedbackManagerFragment owner;

    public TabPageChangeListener(FeedbackManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageSelected(final int position) {
        owner.highlightTab(position);
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }
}
