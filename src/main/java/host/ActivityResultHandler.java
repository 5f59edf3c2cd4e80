package host;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * A fragment or helper that an activity (ActivityHost) lets see its results and key events while
 * it is registered there.
 */
public interface ActivityResultHandler {

    /** A result of an activity the host started. */
    default void onHostActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** True when the handler consumed the key event. */
    default boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    /** Tells this handler apart when the host is asked to release one. */
    default long getHandlerId() {
        return 0L;
    }
}
