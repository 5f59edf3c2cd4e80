package app.account2;

import androidx.viewpager.widget.ViewPager;

/**
 * Adds page selection, a title, a visibility check and closing to ViewPager.OnPageChangeListener.
 */
public interface PagePopupController extends ViewPager.OnPageChangeListener {

    void setCurrentPage(int position);

    void setTitle2(String title);

    boolean isShowing();

    void close();
}
