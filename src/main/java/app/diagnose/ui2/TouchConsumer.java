/*
 * Touch listener that consumes every event by always returning true.
 */
package app.diagnose.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
