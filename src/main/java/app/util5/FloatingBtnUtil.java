/*
 * Keeps class-wide state for two floating buttons, a general one and a repair one, each made of a
 * Timer and a FloatWindowIRepiar view held in static fields. The cancel methods stop a button's
 * timer and hide its view, while the hide methods only hide a view that is currently shown and
 * leave the timer alone. Every public method except log is synchronized on the class, so cancel
 * and hide calls from different threads don't interleave. Only the repair view is also removed
 * from the WindowManager; the general view is just set to GONE.
 */
package app.util5;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.renvenix.x431pro.module.IRepair.FloatWindowIRepiar;

import java.util.Timer;

import abbi.io.abbisdk.d0_2;
import logging.Logger2;

public final class FloatingBtnUtil {
    public static Timer repairTimer = null;
    public static Timer floatTimer = null;
    public static FloatWindowIRepiar repairFloatView = null;
    public static FloatWindowIRepiar floatView = null;

    public static void log(String message) {
        // Writes a debug entry under the "dev" tag, built from the fixed prefix and the message.
        Logger2.debug("dev", d0_2.concat("FloatingBtnUtil---", message));
    }

    public static synchronized void cancelFloatButton() {
        log("cancel");
        Timer timer = floatTimer;
        if (timer != null) {
            timer.cancel();
            // purge drops cancelled tasks from the timer's queue; clearing the field afterwards
            // makes a second cancel call skip this block.
            floatTimer.purge();
            floatTimer = null;
        }
        FloatWindowIRepiar floatWindowIRepiar = floatView;
        if (floatWindowIRepiar != null) {
            floatWindowIRepiar.setVisibility(View.GONE);
            floatView = null;
        }
    }

    public static synchronized void cancelRepairButton() {
        log("cancel");
        Timer timer = repairTimer;
        if (timer != null) {
            timer.cancel();
            repairTimer.purge();
            repairTimer = null;
        }
        FloatWindowIRepiar floatWindowIRepiar = repairFloatView;
        if (floatWindowIRepiar != null) {
            floatWindowIRepiar.setVisibility(View.GONE);
            detach(floatWindowIRepiar);
            repairFloatView = null;
        }
    }

    public static synchronized void hideFloatButton() {
        FloatWindowIRepiar floatWindowIRepiar = floatView;
        // If the view exists but isn't shown, nothing changes and the field keeps its reference.
        if (floatWindowIRepiar != null && floatWindowIRepiar.isShown()) {
            floatView.setVisibility(View.GONE);
            floatView = null;
        }
    }

    /** As hideFloatButton, for the repair button: its timer keeps running. */
    public static synchronized void hideRepairFloatView() {
        FloatWindowIRepiar floatWindowIRepiar = repairFloatView;
        if (floatWindowIRepiar != null && floatWindowIRepiar.isShown()) {
            repairFloatView.setVisibility(View.GONE);
            detach(repairFloatView);
            repairFloatView = null;
        }
    }

    /** Removes the overlay that RepairUtil added to the window manager. */
    private static void detach(FloatWindowIRepiar view) {
        // Only a view that still has a parent is handed to removeView.
        if (view.getParent() != null) {
            ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        }
    }
}
