package adas.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class ClickTouchListener implements View.OnTouchListener{

    public final ControlPanelFragment host;
    public final o70.a_2 clickAction;

    public ClickTouchListener(ControlPanelFragment host, o70.a_2 clickAction){
        this.host = host;
        this.clickAction = clickAction;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ControlPanelFragment fragment = host;
        o70.a_2 click = clickAction;
        // Only DOWN and UP are consumed; every other action returns false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN : {
                // Repeat the click while the finger is held down
                z70.l1_2 stateFlow = z70.e_2.c(androidx.appcompat.app.v_2.J(fragment), null, null, new ControlPanelFragment.RepeatClickAction(click, null), 3);
                // The previously stored value gets a(null) before it is replaced, so the fragment
                // holds at most one at a time.
                z70.l1_2 oldStateFlow = fragment.stateFlow;
                if (oldStateFlow != null) {
                    oldStateFlow.a(null);
                }
                fragment.stateFlow = stateFlow;
                break;
            }
            case MotionEvent.ACTION_UP : {
                z70.l1_2 stateFlow = fragment.stateFlow;
                if (stateFlow != null) {
                    stateFlow.a(null);
                }
                // Cleared after release, so a later UP with no DOWN before it does nothing.
                fragment.stateFlow = null;
                break;
            }
            default : {
                return false;
            }
        }
        return true;
    }
}
