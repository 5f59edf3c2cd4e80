package tracker;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import logging.Logger2;

/**
 * Records which dialogs and pages are shown, with their texts, when enabled (off by default): a
 * trace for checking what a user saw. Each entry goes to the log under "DialogTracker".
 */
public final class DialogTracker {
    public static boolean enabled = false;

    private DialogTracker() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void track(Dialog dialog) {
        if (dialog.getWindow() != null) {
            record(dialog.getClass().getName(), dialog.getWindow().getDecorView());
        }
    }

    /** deep: also records the texts of the views under root. */
    public static void track(View root, boolean deep) {
        if (root != null) {
            record(root.getContext().getClass().getName(), deep ? root : null);
        }
    }

    private static void record(String owner, View root) {
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        Logger2.log("DialogTracker", owner + " " + texts);
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append('[').append(text).append(']');
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
