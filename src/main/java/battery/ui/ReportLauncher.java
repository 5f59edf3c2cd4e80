/*
 * Response callback that opens the battery report screen when a report request finishes. It then
 * shows the save-progress dialog on the owning view's context.
 */
package battery.ui;

import android.content.Intent;

import com.renvenix.x431pro.activity.ReportShowUSActivity;

import http.ResponseCallback;

import app.util5.DialogManager;

public final class ReportLauncher implements ResponseCallback {
    public final ReportSaver saver;

    public ReportLauncher(ReportSaver saver) {
        this.saver = saver;
    }

    @Override // core.ResponseCallback
    public final void onResult(int status, Object data) {
        Intent intent = new Intent(this.saver.owner.context, ReportShowUSActivity.class);
        intent.putExtra("is_batteryReport", true);
        intent.putExtra("is_move_to_back", true);
        // A nonzero status still opens the screen, only without the URL extra; data is cast to
        // String only when the status is 0.
        if (status == 0) {
            intent.putExtra("bms_remoteReportURL", (String) data);
        }
        // FLAG_ACTIVITY_NEW_TASK
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.saver.owner.context.startActivity(intent);
        DialogManager.getInstance().showSaveProgress(this.saver.owner.context);
    }
}
