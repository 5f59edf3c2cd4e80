/*
 * Runs on the handler's thread and, for a message whose what is 1, asks the web customize activity
 * to recompute its columns for the window size. It ignores all other messages.
 */
package app.mine;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.activity.mine.HomeAndOtherCustomizeForWebActivity;

public final class UpdateHandler extends Handler {
    public final HomeAndOtherCustomizeForWebActivity activity;

    public UpdateHandler(HomeAndOtherCustomizeForWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            activity.updateColumnsForWindowPercent();
        }
    }
}
