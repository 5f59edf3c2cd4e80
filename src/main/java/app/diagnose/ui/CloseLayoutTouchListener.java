package app.diagnose.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the collapsed strip of the left system panel opens the panel again.
 */
public final class CloseLayoutTouchListener implements View.OnTouchListener {
    public final LeftSystemStatusFragment owner;

    public CloseLayoutTouchListener(LeftSystemStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LeftSystemStatusFragment.setLeftPanelVisible(owner, true);
        }
        return true;
    }
}
