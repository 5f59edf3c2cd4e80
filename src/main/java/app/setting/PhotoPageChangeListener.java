/*
 * Keeps a PhotoViewActivity's currentPosition equal to the last ViewPager page selected. All other
 * page callbacks keep the empty SimpleOnPageChangeListener defaults.
 */
package app.setting;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431pro.activity.setting.PhotoViewActivity;

public final class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final PhotoViewActivity activity;

    public PhotoPageChangeListener(PhotoViewActivity target) {
        super();
        this.activity = target;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.currentPosition = position;
    }
}
