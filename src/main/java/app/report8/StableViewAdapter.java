/*
 * Wraps BaseAdapter.getView so that subclasses build rows in createItemView, while this class
 * decides when an existing view is handed back unchanged.
 */
package app.report8;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 第 0 项被连续重复请求时直接复用已有视图，不再重新创建
 */
public abstract class StableViewAdapter extends BaseAdapter {

    /**
     * Last position seen while tracking, -1 before any call; tracking stops once pinned or frozen
     * is set, and nothing here unsets freeze, e.g. requests 0 then 0 with a convertView return
     * that view.
     */
    public int popupTipsLastPosition = -1;
    public boolean pinned = false;
    public boolean frozen = false;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (!pinned && !frozen) {
            if (popupTipsLastPosition == 0 && position == 0 && convertView != null) {
                return convertView;
            }
            popupTipsLastPosition = position;
        }
        return createItemView(position, convertView, parent);
    }

    public final void freeze() {
        this.frozen = true;
    }

    public abstract View createItemView(int position, View convertView, ViewGroup parent);
}
