package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager of ready-made page views (the home page's "other" panel, OtherComprehensiveActivity): the
 * pages are the views of the array in key order; a page's tab title is its content description.
 */
public class HomePagerAdapter extends PagerAdapter {
    public final SparseArray<View> views;
    public final Context context;

    public HomePagerAdapter(SparseArray<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = views.valueAt(position);
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = views.valueAt(position).getContentDescription();
        return title == null ? "" : title;
    }
}
