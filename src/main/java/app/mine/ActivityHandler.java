/*
 * Android Handler bound to one customize activity: a message whose what is 1 makes the activity
 * update its columns for the window percentage, and any other what is ignored.
 */
package app.mine;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.activity.mine.HomeAndOtherCustomizeActivity;

public final class ActivityHandler extends Handler {
    public final HomeAndOtherCustomizeActivity activity;

    public ActivityHandler(HomeAndOtherCustomizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                activity.updateColumnsForWindowPercent();
                break;

        }
    }

}
