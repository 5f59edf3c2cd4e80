/*
 * Implements the host's activity result handler with no-op behaviour: results are ignored, key
 * events are never consumed, and the handler id is always zero.
 */
package app.mine;

import android.content.Intent;
import android.view.KeyEvent;

import host.ActivityResultHandler;

public final class ActivityCallbacks implements ActivityResultHandler {

    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public long getHandlerId() {
        return 0;
    }
}
