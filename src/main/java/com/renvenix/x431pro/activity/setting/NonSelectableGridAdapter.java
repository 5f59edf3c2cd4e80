/*
 * Grid adapter that inherits FragmentGridPanel's display but reports every position as disabled,
 * so its items show without reacting to taps.
 */
package com.renvenix.x431pro.activity.setting;

import android.content.Context;

import app.report8.FragmentGridPanel;

public final class NonSelectableGridAdapter extends FragmentGridPanel {

    public NonSelectableGridAdapter(Context context) {
        super(context);
    }

    @Override
    public final boolean isEnabled(int position) {
        return false;
    }

}
