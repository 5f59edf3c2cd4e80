package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

/**
 * Title bar gesture of the factory test mode (system property "factocy_test"): a swipe across the
 * title from its left to its right end opens the system settings.
 */
public final class FactoryTouchListener implements View.OnTouchListener {
    public final BaseActivity activity;

    public FactoryTouchListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchDownX = event.getX();
                activity.touchDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int width = v.getWidth();
                if (width > 0 && activity.touchDownX < width / 4f && event.getX() > width * 3 / 4f) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                return true;
            default:
                return false;
        }
    }
}
