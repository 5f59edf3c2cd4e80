/*
 * Passes the orientation value from each configuration change reported by a ConfigChangeLayout on
 * to the owning ShopInfoFragment's updateOrientation.
 */
package app.dialog;

import android.content.res.Configuration;

import com.renvenix.x431pro.widget.ConfigChangeLayout;

public final class OrientationListener implements ConfigChangeLayout.OnConfigChangeListener {

    public final ShopInfoFragment owner;

    public OrientationListener(ShopInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfigChanged(Configuration newConfig) {
        owner.updateOrientation(newConfig.orientation);
    }
}
