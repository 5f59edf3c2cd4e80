package app.dialog;

import android.content.res.Configuration;

import com.renvenix.x431pro.widget.ConfigChangeLayout;

/**
 * Recomputes the owning AdNoteDialog's width by calling adjustWidth whenever the layout reports a
 * configuration change, such as a rotation.
 */
public final class ConfigChangeDelegate implements ConfigChangeLayout.OnConfigChangeListener {
    public final AdNoteDialog owner;

    public ConfigChangeDelegate(AdNoteDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfigChanged(Configuration configuration) {
        owner.adjustWidth();
    }
}
