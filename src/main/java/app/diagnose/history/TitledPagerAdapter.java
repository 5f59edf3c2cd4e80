/*
 * Pairs each page view given to ReportPagerAdapter with a title from the varargs array by
 * position; positions past the array's end get a fixed placeholder title.
 */
package app.diagnose.history;

import android.view.View;

import java.util.ArrayList;

import app.report8.ReportPagerAdapter;

public final class TitledPagerAdapter extends ReportPagerAdapter {
    public String[] titles;

    public TitledPagerAdapter(ArrayList<View> views, String... titles) {
        super(views);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= titles.length) {
            return "NULL TITLE";
        }
        return titles[position];
    }
}
