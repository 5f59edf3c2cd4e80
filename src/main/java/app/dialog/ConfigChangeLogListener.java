/*
 * Relays configuration changes from a ConfigChangeLayout to its BaseDialog, writing an info entry
 * under the devlog tag before each hand-off.
 */
package app.dialog;

import android.content.res.Configuration;

import logging.Logger2;
import com.renvenix.x431pro.widget.ConfigChangeLayout;

/**
 * Listener for configuration changes that logs the event
 */
public final class ConfigChangeLogListener implements ConfigChangeLayout.OnConfigChangeListener {
    public final BaseDialog activity;

    public ConfigChangeLogListener(BaseDialog baseDialog) {
        this.activity = baseDialog;
    }

    @Override
    public void onConfigChanged(Configuration configuration) {
        // The entry is logged before forwarding, so it appears even if the dialog's handler then
        // throws.
        Logger2.info("devlog", "BaseActivity.onconfigchange enter.");
        this.activity.onConfigChanged(configuration);
    }
}
