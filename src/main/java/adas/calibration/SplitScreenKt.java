package adas.calibration;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;

import util.runtime.KotlinCalls;

/** Whether a layout area is as narrow as the app's half of a split screen. */
public final class SplitScreenKt {

    /** Areas narrower than this (in dp) get the split-screen layouts. */
    private static final float SPLIT_SCREEN_MAX_WIDTH = 600f;

    private SplitScreenKt() {
    }

    public static final boolean isSplitScreen(BoxWithConstraintsScope scope) {
        // BoxWithConstraintsScope.maxWidth is a Dp, passed on as its float value.
        float maxWidth = (Float) KotlinCalls.callOn(scope, "getMaxWidth-D9Ej5fM");
        return maxWidth < SPLIT_SCREEN_MAX_WIDTH;
    }
}
