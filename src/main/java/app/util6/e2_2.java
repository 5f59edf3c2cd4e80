package app.util6;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ScaleKt;

/**
 * Compose helpers shared by the calibration screens: the invalid-applier failure of node
 * emission and the scale modifier.
 */
public final class e2_2 {

    /** Fails because the current applier cannot take a layout node. */
    public static void y() {
        ComposablesKt.invalidApplier();
    }

    /** The modifier scaled by scale on both axes. */
    public static Modifier E(Modifier modifier, float scale) {
        return ScaleKt.scale(modifier, scale);
    }
}
