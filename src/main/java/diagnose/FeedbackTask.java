package diagnose;

import android.os.Bundle;

import app.diagnose4.DensoHealthManager;
import app.dialog.LoadingDialog;
import app.net2.ResultListener;
import logging.Logger2;

/**
 * Feeds the vehicle info confirmed on the health check screen back: merges it into the session
 * (buildVehicleInfo) and uploads it. With a listener (usage "0") the outcome goes to the listener;
 * without one, the diagnosis software is told to go on (82 00 00 01 00) or, on failure, to return.
 */
public final class FeedbackTask implements Runnable {
    public final DensoHealthManager manager;
    public final FeedbackListener listener;
    public final String usage;

    public FeedbackTask(DensoHealthManager manager, FeedbackListener listener, String usage) {
        this.manager = manager;
        this.listener = listener;
        this.usage = usage;
    }

    @Override
    public void run() {
        manager.buildVehicleInfo();
        Logger2.debug("vehicle_check", "feedBackCmd usage:" + usage + " hybrid:" + manager.isHybrid);
        manager.uploadVehicleInfo(new ResultListener() {
            @Override
            public void onResult(int result) {
                finish(false);
            }

            @Override
            public void onData(Bundle data) {
                finish(true);
            }
        });
    }

    private void finish(boolean success) {
        LoadingDialog.dismissCurrent(DensoHealthManager.appContext);
        if (listener != null) {
            listener.onFeedback(success);
        } else if (success && manager.commandSender != null) {
            manager.commandSender.sendBytes("82", new byte[]{0, 0, 1, 0});
        } else {
            manager.sendFeedbackReturn();
        }
    }
}
