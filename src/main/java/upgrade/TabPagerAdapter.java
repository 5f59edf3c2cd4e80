package upgrade;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen: one prepared view per page, titled by titles (a page without a title
 * gets "").
 */
public class TabPagerAdapter extends PagerAdapter {
    public final List<View> views;
    public final String[] titles;

    public TabPagerAdapter(List<View> views, String... titles) {
        this.views = views;
        this.titles = titles == null ? new String[0] : titles;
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
        View view = views.get(position);
        if (view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.length && titles[position] != null ? titles[position] : "";
    }
}
