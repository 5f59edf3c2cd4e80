package com.renvenix.x431pro.widget.progress;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the drawn progress views: remembers the colour it had while enabled and shows a grey
 * one while disabled.
 */
public class CustomView extends RelativeLayout {
    public final int disabledBackgroundColor = Color.parseColor("#E2E2E2");
    public int lastBackgroundColor;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setBackgroundColor(enabled ? lastBackgroundColor : disabledBackgroundColor);
        invalidate();
    }
}
