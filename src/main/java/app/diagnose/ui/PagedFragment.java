package app.diagnose.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.R;

import java.util.ArrayList;

/**
 * Texts of the vehicle software shown one page at a time (argument "pages", a list of strings),
 * with previous/next buttons under the pager.
 */
public class PagedFragment extends DiagnoseBaseFragment {
    public ViewPager viewPager;
    public int currentPage;
    /** The index of the last page. */
    public int pageCount;
    public ArrayList<String> pages = new ArrayList<>();

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && args.getStringArrayList("pages") != null) {
            pages = args.getStringArrayList("pages");
        }
        pageCount = pages.size() - 1;
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        viewPager = new ViewPager(inflater.getContext());
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup parent, int position) {
                TextView page = new TextView(parent.getContext());
                page.setText(pages.get(position));
                parent.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup parent, int position, Object object) {
                parent.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        layout.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(inflater.getContext());
        Button previous = new Button(inflater.getContext());
        previous.setText(R.string.adas_prev_page);
        previous.setOnClickListener(new PreviousPageListener(this));
        buttons.addView(previous);
        Button next = new Button(inflater.getContext());
        next.setText(R.string.adas_next_page);
        next.setOnClickListener(new NextPageClickListener(this));
        buttons.addView(next);
        layout.addView(buttons);
        return layout;
    }
}
