package app.common.resource;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.renvenix.x431.R;

/**
 * Pager of the car-icon pages, one ready-made view per category key (2 all cars, 5 USA, 6 Europe,
 * 7 Asia, 8 China, 14 heavy duty, ...), in key order. A tab's title is the category's name.
 */
public class CategoryAdapter extends PagerAdapter {
    public final SparseArray<View> views;
    public final Context context;

    public CategoryAdapter(SparseArray<View> views, Context context) {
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

    /** The pages are swapped whole when the categories change, so every page is laid out again. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int titleRes = getTitleRes(views.keyAt(position));
        return titleRes == 0 ? "" : context.getString(titleRes);
    }

    /** The name of a category key; 0 for a key without one. */
    public static int getTitleRes(int key) {
        switch (key) {
            case 1:
                return R.string.caricon_tab_vin;
            case 2:
                return R.string.caricon_tab_all;
            case 3:
                return R.string.passenger_vehicle;
            case 4:
                return R.string.caricon_tab_common;
            case 5:
                return R.string.diagnose_america_title;
            case 6:
                return R.string.diagnose_europe_title;
            case 7:
                return R.string.caricon_tab_asia;
            case 8:
                return R.string.caricon_tab_china;
            case 12:
                return R.string.caricon_tab_tools;
            case 13:
            case 15:
                return R.string.diagnose_reset_title;
            case 14:
                return R.string.heavy_duty;
            case 17:
                return R.string.motor_library;
            case 18:
                return R.string.new_energy_station;
            case 20:
                return R.string.new_energy_diagnose;
            case 22:
                return R.string.caricon_tab_japan;
            case 23:
                return R.string.caricon_tab_korea;
            case 24:
                return R.string.caricon_tab_truck;
            case 25:
                return R.string.caricon_tab_bus;
            case 26:
                return R.string.caricon_tab_construction;
            case 27:
                return R.string.caricon_tab_agricultural;
            case 28:
                return R.string.caricon_tab_trailer;
            case 29:
                return R.string.caricon_tab_favorites;
            case 38:
                return R.string.caricon_tab_renewal;
            default:
                return 0;
        }
    }
}
