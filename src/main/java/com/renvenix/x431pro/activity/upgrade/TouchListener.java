package com.renvenix.x431pro.activity.upgrade;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on the upgrade page from reaching the page underneath it. */
public final class TouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
