/*
 * While a touch gesture is in progress, stops the owner's list view's parents from intercepting
 * touches, and releases them on ACTION_UP. It returns false so the view still handles each event
 * itself.
 */
package app.report8;

import android.view.MotionEvent;
import android.view.View;

public final class ListTouchListener implements View.OnTouchListener {
    public final CarVersionAdapter owner;

    public ListTouchListener(CarVersionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        owner.listView.requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
        return false;
    }
}
