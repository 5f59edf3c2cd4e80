/*
 * LinearLayout that forwards configuration changes to a listener only when the orientation differs
 * from the one last seen. The first change after construction is never forwarded and only records
 * its orientation; a later change with the same orientation returns early.
 */
package com.renvenix.x431pro.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConfigChangeLayout extends LinearLayout {

    public interface OnConfigChangeListener {
        void onConfigChanged(Configuration newConfig);
    }
    /**
     * -5 matches no Configuration orientation value and is replaced on the first change.
     */
    public int lastOrientation = -5;
    public boolean ignoreNext = true;
    public OnConfigChangeListener listener;

    public ConfigChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ignoreNext) {
            ignoreNext = false;
        } else if (lastOrientation == newConfig.orientation) {
            return;
        }else{
            if (listener != null) {
                listener.onConfigChanged(newConfig);
            }

        }
        // Runs for both the first, unforwarded change and each forwarded one; a change with the
        // same orientation returns before reaching it.
        lastOrientation = newConfig.orientation;

    }

    public void setListener(OnConfigChangeListener listener) {
        this.listener = listener;
    }
}
