package provider;

import android.content.Context;

import java.util.List;

import app.model.MultiItemViewBean;

/**
 * Builds the item list of one menu page (personal center, settings, help...). The statics are
 * shared by every menu page.
 */
public abstract class BaseMenuProvider {
    /** The log-collection and link manager items are shown. */
    public static boolean showManagerItems;
    /** The shown menu is out of date and is to be built again. */
    public static boolean needRefresh;

    /**
     * A page builds its items under one of two names, getMenuItems or createMenuItems; each answers
     * through the other, so a provider overrides exactly one of them.
     */
    public List<MultiItemViewBean> getMenuItems(Context context) {
        return createMenuItems(context);
    }

    public List<MultiItemViewBean> createMenuItems(Context context) {
        return getMenuItems(context);
    }
}
