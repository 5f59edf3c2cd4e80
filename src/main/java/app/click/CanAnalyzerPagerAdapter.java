/*
 * Pager adapter over a SparseArray of page views that picks each tab title from the page's key
 * rather than its position. Key 1 maps to can_analyzer_setting, key 2 to
 * can_analyzer_edit_message, and key 3 to can_analyzer_rx_message.
 */
package app.click;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.renvenix.x431.R;

import app.common.resource.CategoryAdapter;

/**
 * 功能: 报文分析界面适配器
 */
public final class CanAnalyzerPagerAdapter extends CategoryAdapter {
    public final SparseArray<View> pageViews;
    public final Context context;

    public CanAnalyzerPagerAdapter(SparseArray<View> views, Context context2) {
        super(views, context2);
        this.pageViews = views;
        this.context = context2;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // keyAt turns a position into its key. For example, keys {1, 3} give position 1 the
        // rx_message title. Any other key falls back to the superclass title.
        int key = this.pageViews.keyAt(position);
        int titleRes;
        if (key != 1) {
            if (key != 2) {
                if (key != 3) {
                    return super.getPageTitle(position);
                }
                titleRes = R.string.can_analyzer_rx_message;
            } else {
                titleRes = R.string.can_analyzer_edit_message;
            }
        } else {
            titleRes = R.string.can_analyzer_setting;
        }
        return this.context.getString(titleRes);
    }
}
