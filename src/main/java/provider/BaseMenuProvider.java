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

    public abstract List<MultiItemViewBean> getMenuItems(Context context);
}
