/*
 * Pages a fixed list of pre-built views in a ViewPager: instantiateItem adds the view at a
 * position to the container and returns that same view as its key, isViewFromObject matches by
 * identity, and destroyItem removes it again. Position 0 is titled with the fault-code string and
 * every other position with the normal-code string.
 */
package app.report8;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.R;

import java.util.List;

public final class TestPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final List<View> pages;
    public final Context context;

    public TestPagerAdapter(Context context, List<View> pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? this.context.getString(R.string.tv_fault_errcode) : this.context.getString(R.string.tv_fault_normalcode);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
