package adas.ui;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import fz.StateSequencer;
import k0.d1_2;

public final class FragmentMenuController implements StateSequencer {

    static {
        HashMap<String, d1_2<Object>> cache = s0.f_2.a;
    }

    public FragmentMenuController(Fragment fragment) {
    }

    @Override
    public final void showMenus(StateSequencer.SequenceEvent[] menus, Runnable[] clickListeners) {
        // Every entry is marked visible, and the flag array matches menus by index. A null menus
        // array throws here.
        int len = menus.length;
        boolean[] visibilities = new boolean[len];
        for (int i = 0; i < len; i++) {
            HashMap<String, d1_2<Object>> cache = s0.f_2.a;
            visibilities[i] = true;
        }
        dispatchMenus(menus, visibilities, clickListeners);
    }

    @Override
    public final void showEnabledMenus(StateSequencer.SequenceEvent[] menus, Runnable[] clickListeners) {
        // Builds the same all-visible array as showMenus, but hands it to applyMenus instead of
        // dispatchMenus.
        int len = menus.length;
        boolean[] visibilities = new boolean[len];
        for (int i = 0; i < len; i++) {
            HashMap<String, d1_2<Object>> cache = s0.f_2.a;
            visibilities[i] = true;
        }
        applyMenus(menus, visibilities, clickListeners);
    }

    @Override
    public final void dispatchMenus(StateSequencer.SequenceEvent[] menus, boolean[] visibilities, Runnable[] clickListeners) {
    }

    public final void applyMenus(StateSequencer.SequenceEvent[] menus, boolean[] visibilities, Runnable[] clickListeners) {
    }
}
