package app.dialog;

import android.content.res.Configuration;

import com.renvenix.x431pro.widget.ConfigChangeLayout;

/**
 * Forwards the main activity's configuration changes to the dialog
 */
public final class MainConfigChangeListener implements ConfigChangeLayout.OnConfigChangeListener {
    public final BaseDialog dialog;

    public MainConfigChangeListener(BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override
    public void onConfigChanged(Configuration configuration) {
        this.dialog.onConfigChanged(configuration);
    }
}
