/*
 * Two-option dialog with fixed escaped option labels and a prompt passed in by the caller. The
 * picked option is stored as HttReporter.obdMilStatus, and the connect callback is then told true
 * whichever option was chosen.
 */
package app.diagnose3;

import android.content.Context;

import app.dialog.SnSelectDialog;

public final class FaultLampConfirmDialog extends SnSelectDialog {
    public final HttReporter reporter;
    public final HttReporter.ConnectCallback callback;

    public FaultLampConfirmDialog(HttReporter tool, final Context context, final String s, final HttReporter.ConnectCallback connectCallback) {
        super(context, "\u6545\u969c\u706f\u7184\u706d", "\u6545\u969c\u706f\u70b9\u4eae", s);
        this.reporter = tool;
        this.callback = connectCallback;
    }

    @Override
    public final void onOptionSelected(final String s) {
        this.reporter.obdMilStatus = s;
        this.callback.onResult(true);
    }
}
