/*
 * Connects a ConfigChangeLayout to a NoteDialog: each configuration change reported by the layout
 * makes the dialog recompute its size through adjustDialogSize.
 */
package app.dialog;

import android.content.res.Configuration;

import com.renvenix.x431pro.widget.ConfigChangeLayout;

public final class ConfigChangeListener2 implements ConfigChangeLayout.OnConfigChangeListener {
    public final NoteDialog owner;

    public ConfigChangeListener2(NoteDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        owner.adjustDialogSize();
    }
}
