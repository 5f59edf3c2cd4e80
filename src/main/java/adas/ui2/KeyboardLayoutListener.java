/*
 * Global layout listener that calls updateInputState on its CalibrationParameterFragment on every
 * layout pass of the tree it is registered with.
 */
package adas.ui2;

import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CalibrationParameterFragment fragment;

    public KeyboardLayoutListener(CalibrationParameterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        CalibrationParameterFragment fragment = this.fragment;
        int default_mode = CalibrationParameterFragment.defaultMode;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.updateInputState();
    }
}
