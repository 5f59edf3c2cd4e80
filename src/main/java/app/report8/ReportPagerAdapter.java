/*
 * Pages a fixed list of prebuilt views in a ViewPager, handing back each view itself as the page
 * key so isViewFromObject compares by identity.
 */
package app.report8;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import abbi.io.abbisdk.StringFormatter2;
import logging.Logger2;

import java.util.ArrayList;

/**
 * Adapter for view pager
 *
 */
public class ReportPagerAdapter extends PagerAdapter {
    public ArrayList<View> pages;

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        // The title is the page number as text, for example "0" for the first page.
        return StringFormatter2.concat(title, position);
    }

    public ReportPagerAdapter( ArrayList<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter's default treats every page as unchanged when notifyDataSetChanged is
        // called.
        return super.getItemPosition(object);
    }


    @Override
    public int getCount() {
        if(pages!=null) {
            return pages.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }



    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        Logger2.log("y2","instantiateItem enter.");

            View childView = pages.get(position);
            ViewGroup viewGroup = (ViewGroup) childView.getParent();
            Logger2.log("y2","viewGroup="+viewGroup+",arg1="+position+",childView="+childView);
            // A View can have only one parent, so the page is detached from any earlier container
            // before being added; the tag records its position.
            if(viewGroup!=null)
                viewGroup.removeView(childView);
            childView.setTag(Integer.valueOf(position));
            ((ViewPager) container).addView(pages.get(position), 0);



        return pages.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores whatever it receives.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

}
