/*
 * Pages a ViewPager through views supplied by PageProvider entries keyed by position.
 * instantiateItem adds the provider's view to the container at full size and returns that view as
 * the page key, and isViewFromObject matches it by identity. destroyItem removes the view again.
 */
package app.report8;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.datastream.PageProvider;

import java.util.Map;

public final class ViewPagerAdapter extends PagerAdapter {
    public ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    public final Map<Integer, ? extends PageProvider> pages;

    public ViewPagerAdapter(Map<Integer, ? extends PageProvider> map) {
        this.pages = map;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object object) {
        // Removes the view only when the index is within the map size and its entry exists.
        if (this.pages.size() > position && this.pages.get(Integer.valueOf(position)) != null) {
            viewGroup.removeView(this.pages.get(Integer.valueOf(position)).getView());
        }
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        // The map must hold an entry for each index below its size; a missing key makes getView
        // throw here.
        View view = this.pages.get(Integer.valueOf(position)).getView();
        viewGroup.addView(view, this.layoutParams);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
