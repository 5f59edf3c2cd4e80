/*
 * Serves a fixed list of prebuilt views as ViewPager pages, with page titles read from a parallel
 * list at the same position. Each page key is the View itself, so isViewFromObject compares by
 * identity. instantiateItem adds the view to the container and destroyItem removes it again.
 * saveState and restoreState keep no adapter state.
 */
package xf;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {

    public final List<View> views;
    public final List<String> titles;

    public ViewPagerAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public final int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }
    @Override
    public final CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return (view == o);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View child = views.get(position);
        // A View can have only one parent, and addView throws if it still has one, so the page is
        // detached first.
        ViewGroup parent = (ViewGroup) child.getParent();
        if (parent != null) {
            parent.removeView(child);
        }
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void restoreState(Parcelable state, ClassLoader loader) {

    }
}
