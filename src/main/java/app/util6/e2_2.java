package app.util6;

import androidx.compose.runtime.ComposablesKt;

/**
 * Compose helper shared by the calibration screens: the invalid-applier failure of node emission.
 */
public final class e2_2 {

    /** Fails because the current applier cannot take a layout node. */
    public static void y() {
        ComposablesKt.invalidApplier();
    }
}
