package util;

import android.view.View;

import com.renvenix.x431pro.activity.GDApplication;

/**
 * Look of the module tiles built by HomeItemView: an item view a product edition installs as the
 * tile style, and whether tiles use the large (190 dp) icon.
 */
public final class ModuleConfig {
    /** A tile view an edition provides as the style of every module tile; null keeps the default. */
    public static View moduleItemView;

    private ModuleConfig() {
    }

    public static boolean isLargeIcon() {
        return GDApplication.isCustomIconSize;
    }
}
