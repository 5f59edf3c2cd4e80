package com.renvenix.x431pro.activity.scanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layer of the scan screen over the camera preview. */
public class ScanResultView extends FrameLayout {
    public ScanResultView(Context context) {
        super(context);
    }

    public ScanResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
