package app.datastream;

import android.view.View;

/** A page of a pager (ViewPagerAdapter): the view it shows. */
public interface PageProvider {
    View getView();
}
