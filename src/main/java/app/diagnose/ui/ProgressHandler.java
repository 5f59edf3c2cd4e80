/*
 * Passes progress to the owner's progress bar: a message whose what is 121212 sets the bar to
 * arg1, and any other message is ignored.
 */
package app.diagnose.ui;

import android.os.Handler;
import android.os.Message;

public final class ProgressHandler extends Handler {
    public final SyteVexMenuFragment owner;

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 121212:
                owner.progressBar.setProgress(msg.arg1);
                break;
        }
    }

    public ProgressHandler(final SyteVexMenuFragment owner) {
        this.owner = owner;
    }
}
