/*
 * Fills in the two StateSequencer menu calls that take no visibility list. post and setMenus each
 * build a visibility array as long as menus, with every entry true. They pass it, with the same
 * menus and listeners, to postEnabled or applyMenus respectively.
 */
package adas.ui;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import app.docs.StateSequencer;
import androidx.compose.runtime.internal.LiveLiteralKt;

public final class FragmentMenuController implements StateSequencer {

    static {
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
    }

    public FragmentMenuController(Fragment fragment) {
    }

    @Override
    public final void post(StateSequencer.SequenceEvent[] menus, Runnable[] clickListeners) {
        // The length comes from menus only: clickListeners is passed on unchecked, and a null
        // menus throws at menus.length. Example: 3 menus give {true, true, true}.
        int len = menus.length;
        boolean[] visibilities = new boolean[len];
        for (int i = 0; i < len; i++) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            visibilities[i] = true;
        }
        postEnabled(menus, visibilities, clickListeners);
    }

    @Override
    public final void setMenus(StateSequencer.SequenceEvent[] menus, Runnable[] clickListeners) {
        int len = menus.length;
        boolean[] visibilities = new boolean[len];
        for (int i = 0; i < len; i++) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            visibilities[i] = true;
        }
        applyMenus(menus, visibilities, clickListeners);
    }

    @Override
    public final void postEnabled(StateSequencer.SequenceEvent[] menus, boolean[] visibilities, Runnable[] clickListeners) {
    }

    public final void applyMenus(StateSequencer.SequenceEvent[] menus, boolean[] visibilities, Runnable[] clickListeners) {
    }
}
