/*
 * Touch listener that logs every touch and returns true, consuming it;
 * CarIconFragmentForPublicMenu installs it on its root view.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.MotionEvent;
import android.view.View;

import logging.Logger2;

public final class ConsumeTouchListener implements View.OnTouchListener {
    public ConsumeTouchListener() {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Logger2.trace("cycode", "ontouch enter.");
        return true;
    }
}
