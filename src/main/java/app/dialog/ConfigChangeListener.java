/*
 * Relays each configuration change reported by a ConfigChangeLayout straight to the BaseDialog it
 * was built with, adding no logic of its own.
 */
package app.dialog;

import android.content.res.Configuration;

import com.renvenix.x431pro.widget.ConfigChangeLayout;

/**
 * Forwards configuration changes to the dialog
 */
public final class ConfigChangeListener implements ConfigChangeLayout.OnConfigChangeListener {
    /**
     * The dialog that receives every forwarded change; it is fixed at construction.
     */
    public final BaseDialog activity;

    public ConfigChangeListener(BaseDialog baseDialog) {
        this.activity = baseDialog;
    }

    @Override
    public void onConfigChanged(Configuration configuration) {
        this.activity.onConfigChanged(configuration);
    }
}
