package app.docs;

import android.view.View;

/**
 * A later action on a view, posted to it: action 2 gives the view the focus, so the soft keyboard
 * shown after it types into that view.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int action;

    public ViewRunnable(View view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 2) {
            view.requestFocus();
        }
    }
}
