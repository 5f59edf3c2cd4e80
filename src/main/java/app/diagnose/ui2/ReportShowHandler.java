/*
 * Handler that passes every message to Handler's own handleMessage unchanged.
 */
package app.diagnose.ui2;

import android.os.Handler;
import android.os.Message;

public final class ReportShowHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
