package app.account2;

import androidx.viewpager.widget.ViewPager;

/**
 * Adds page selection, a title, a visibility check and closing to ViewPager.j_2.
 */
public interface PagePopupController extends ViewPager.j_2 {

    void setCurrentPage(int position);

    void setTitle2(String title);

    boolean isShowing();

    void close();
}
