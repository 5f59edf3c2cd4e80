package com.renvenix.x431;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431pro.activity.ExtensionModulesActivity;
import com.renvenix.x431pro.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The ways in from the start on a phone of 360 x 740 dp: each control that the walk uses is laid out, lies on
 * the screen, shows its whole text and is the first to get a touch at its centre, and the walk goes on by such
 * touches (a finger's down and up at that point), not by clicks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-mdpi")
public class PhoneScreensTest {

    @Test
    public void theWaysInFromTheStartFitAPhone() throws Exception {
        HomeSession home = HomeSession.start("DEMO", "EOBD2");
        try {
            for (String tile : new String[] {"AI diagnosis", "Local diagnosis", "New energy diagnosis",
                    "Special functions", "Online programming", "Remote diagnosis", "Extension modules",
                    "Software update", "Online support", "Start a diagnosis", "Mall", "Find data",
                    "Find business", "Used cars"}) {
                reachable(home, tile);
            }
            touch(home, "Local diagnosis");
            reachable(home, "DEMO");
            reachable(home, "EOBD2");
            home.back();
            touch(home, "More");
            assertTrue(home.page() instanceof ExtensionModulesActivity);
            for (String entry : new String[] {"Settings", "My reports", "Diagnosis history", "Personal centre",
                    "Tool box", "Info centre", "Repair information", "OBD pin check", "IMMO", "ADAS calibration"}) {
                reachable(home, entry);
            }
            touch(home, "Diagnosis kit");
            touch(home, "Sample data");
            for (String button : new String[] {"Select all", "Delete", "Rename", "Refresh"}) {
                reachable(home, button);
            }
            home.back().back().back();

            touch(home, home.app.getString(R.string.login_right));
            assertTrue(home.page() instanceof LoginActivity);
            for (String control : new String[] {"Forgot password?", "Register"}) {
                reachable(home, control);
            }
        } finally {
            home.stop();
        }
    }

    /** The window of the page on screen. */
    private static View window(HomeSession home) {
        Activity page = home.page();
        return (page == home.main.getCurrentActivity() ? home.main : page).getWindow().getDecorView();
    }

    /**
     * The shown view labelled label: laid out, inside the window, its text whole, and the first view that
     * takes a touch at its centre is it, one of its views or the list or button that holds it.
     */
    private static View reachable(HomeSession home, String label) {
        View root = window(home);
        View view = HomeSession.find(root, label);
        int[] at = new int[2];
        for (int row = 0; row < 100 && (view == null || below(view, root, at)); row++) {
            // scrolled to it as a finger would: each shown list to row i
            HomeSession.scrollLists(root, row);
            home.idle(100);
            view = HomeSession.find(root, label);
        }
        assertNotNull("no '" + label + "' on screen", view);
        view.getLocationInWindow(at);
        assertTrue("'" + label + "' is " + view.getWidth() + "x" + view.getHeight() + " px",
                view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue("'" + label + "' at " + at[0] + "," + at[1] + " lies off the screen",
                at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth()
                        && at[1] + view.getHeight() <= root.getHeight());
        TextView textView = (TextView) view;
        Layout text = textView.getLayout();
        int width = view.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        int height = view.getHeight() - textView.getCompoundPaddingTop() - textView.getCompoundPaddingBottom();
        for (int line = 0; line < text.getLineCount(); line++) {
            assertTrue("'" + label + "' is cut: " + text.getLineCount() + " lines of " + text.getHeight()
                    + " px in " + width + "x" + height, text.getLineWidth(line) <= width + 1
                    && text.getLineBottom(line) <= height + 1 && text.getEllipsisCount(line) == 0);
        }
        View taker = taker(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
        assertTrue("a touch on '" + label + "' reaches " + taker, taker != null
                && (within(view, taker) || within(taker, view)));
        return view;
    }

    /** Touches the control labelled label at its centre (a finger's down and up), once it is reachable. */
    private static void touch(HomeSession home, String label) {
        View view = reachable(home, label);
        View root = window(home);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now + 50, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            home.idle(100);
        }
        home.idle(1500);
    }

    /** The view that first takes a touch at x, y of the window: the top-most clickable one there. */
    private static View taker(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = taker(((ViewGroup) view).getChildAt(i), x, y);
            if (found != null) {
                return found;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** True when the view ends below the window (at: its place). */
    private static boolean below(View view, View root, int[] at) {
        view.getLocationInWindow(at);
        return at[1] + view.getHeight() > root.getHeight();
    }

    private static boolean within(View outer, View inner) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }
}
