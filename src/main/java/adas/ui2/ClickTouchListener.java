/*
 * Turns press-and-hold on a view into repeated clicks. On touch down it asks the host fragment to
 * launch a repeating job for the click action and keeps it in the fragment's shared job field. On
 * release or cancel it stops that job, so the field holds the job of the current press or null.
 */
package adas.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class ClickTouchListener implements View.OnTouchListener{

    public final ControlPanelFragment host;
    public final kotlin.jvm.functions.Function0 clickAction;

    public ClickTouchListener(ControlPanelFragment host, kotlin.jvm.functions.Function0 clickAction){
        this.host = host;
        this.clickAction = clickAction;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ControlPanelFragment fragment = host;
        kotlin.jvm.functions.Function0 click = clickAction;
        // Only DOWN, UP and CANCEL are consumed; every other action returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN : {
                // Repeat the click while the finger is held down
                kotlinx.coroutines.Job stateFlow = fragment.launchRepeatClick(click);
                // The new job is launched first and then any job left in the field is cancelled,
                // so an earlier repeat loop does not keep running alongside the new one.
                kotlinx.coroutines.Job oldStateFlow = fragment.job;
                if (oldStateFlow != null) {
                    oldStateFlow.cancel((java.util.concurrent.CancellationException) null);
                }
                fragment.job = stateFlow;
                break;
            }
            case MotionEvent.ACTION_CANCEL :
            case MotionEvent.ACTION_UP : {
                kotlinx.coroutines.Job stateFlow = fragment.job;
                if (stateFlow != null) {
                    stateFlow.cancel((java.util.concurrent.CancellationException) null);
                }
                // Clearing the field means a later DOWN finds nothing stale to cancel.
                fragment.job = null;
                break;
            }
            default : {
                return false;
            }
        }
        // Returning true consumes DOWN, which is what makes the view deliver the matching UP or
        // CANCEL to this listener.
        return true;
    }
}
