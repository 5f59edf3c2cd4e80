package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.renvenix.x431.R;

import app.common.resource.CategoryAdapter;

/**
 * Pager of the new home layout's "all functions" panel (HomeFragment2.setupHomeGrids): pages 0 to
 * 5 are diagnosis, tools, upgrade, information, other and user, each titled by its key.
 */
public final class HomeAllPagerAdapter extends CategoryAdapter {
    public final SparseArray<View> pageViews;
    public final Context context;

    public HomeAllPagerAdapter(SparseArray<View> views, Context context) {
        super(views, context);
        this.pageViews = views;
        this.context = context;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        int titleRes;
        switch (pageViews.keyAt(position)) {
            case 0:
                titleRes = R.string.home_tab_diagnose;
                break;
            case 1:
                titleRes = R.string.home_tab_tools;
                break;
            case 2:
                titleRes = R.string.home_tab_upgrade;
                break;
            case 3:
                titleRes = R.string.home_tab_info;
                break;
            case 4:
                titleRes = R.string.home_tab_other;
                break;
            case 5:
                titleRes = R.string.home_tab_user;
                break;
            default:
                return super.getPageTitle(position);
        }
        return context.getString(titleRes);
    }
}
