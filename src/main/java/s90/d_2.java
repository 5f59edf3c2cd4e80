package s90;

import android.util.Log;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Shape;

/**
 * Log helpers, and the clip modifier of the calibration screens.
 */
public final class d_2 {

    public static void t(String tag, String message) {
        Log.d(tag, message);
    }

    public static void y(String tag, String message) {
        Log.i(tag, message);
    }

    /** The modifier clipped to shape. */
    public static Modifier q(Modifier modifier, Shape shape) {
        return ClipKt.clip(modifier, shape);
    }
}
