/*
 * An ActivityResultHandler that does nothing: activity results are ignored, key events are never
 * consumed, and the handler id is always 0.
 */
package app.mine;

import android.content.Intent;
import android.view.KeyEvent;

import host.ActivityResultHandler;

public final class NoOpListener implements ActivityResultHandler {

    @Override
    public final void onHostActivityResult(int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public final boolean onKeyEvent(KeyEvent te) {
        return false;
    }

    @Override
    public final long getHandlerId() {
        return 0L;
    }

}
