package fn;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Compose helpers shared by the calibration screens: an empty spacer and the changed flags a
 * restarted composable passes on.
 */
public final class c_2 {

    /** Emits a spacer that takes the size modifier gives it. */
    public static void c(Modifier modifier, Composer composer) {
        SpacerKt.Spacer(modifier, composer, 0);
    }

    /** The changed flags of a restart, as the composable passes them to itself again. */
    public static int z(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
