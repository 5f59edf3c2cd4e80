/*
 * Handler whose handleMessage only passes each message to the base Handler, adding no handling of
 * its own.
 */
package app.diagnose.ui2;

import android.os.Handler;
import android.os.Message;

/**
 * 报告页面Handler
 */
public final class ReportHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
