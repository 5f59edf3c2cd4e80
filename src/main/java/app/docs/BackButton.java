package app.docs;

import android.view.View;

/**
 * The config gesture of the ADAS measuring pages: a long press on the page runs the action (the
 * pages go back with it).
 */
public final class BackButton {

    private BackButton() {
    }

    public static void bind(View view, Runnable action) {
        view.setOnLongClickListener(v -> {
            action.run();
            return true;
        });
    }
}
