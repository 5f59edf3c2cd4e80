/*
 * Counts rapid taps on a view. The timestamp and count are kept in the owning selection fragment's
 * fields, so the state lives with the fragment rather than with this listener. When the sequence
 * completes, it reports option 7 to the fragment's listener.
 */
package com.renvenix.x431pro.module.rtu;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClickCounterListener implements View.OnClickListener {
    public final RtuBaseSelectFragment fragment;

    public ClickCounterListener(RtuBaseSelectFragment rtuBaseSelectFragment) {
        this.fragment = rtuBaseSelectFragment;
    }

    // Five clicks, each within 1.5 s of the previous one, select option 7
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        if (this.fragment.lastClickTime == 0) {
            this.fragment.lastClickTime = System.currentTimeMillis();
            this.fragment.clickCount++;
        } else if (System.currentTimeMillis() - this.fragment.lastClickTime > 1500) {
            this.fragment.lastClickTime = 0;
            this.fragment.clickCount = 0;
        } else {
            this.fragment.lastClickTime = System.currentTimeMillis();
            this.fragment.clickCount++;
            // Example: taps at 0, 1.0, 2.0, 3.0 and 4.0 s raise the count from 1 to 5; the fifth
            // tap fires the option, and both fields return to zero.
            if (this.fragment.clickCount == 5) {
                this.fragment.listener.onOptionSelected(7);
                this.fragment.lastClickTime = 0;
                this.fragment.clickCount = 0;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
