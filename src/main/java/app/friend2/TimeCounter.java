/*
 * Time counter bound to a text view whose per-tick hook does nothing.
 */
package app.friend2;

import android.widget.TextView;

import counter.TimeCounterBase;

public final class TimeCounter extends TimeCounterBase {
    public TimeCounter(TextView tv) {
        super(tv);
    }
    
    @Override
    public final void onTick() {
    }
}
