/*
 * Opens ReportShowUSActivity with the battery report fragment and the local file path when a
 * remote-report request finishes. On code 0 the data is cast to String and passed as the remote
 * report URL; otherwise the screen opens without it.
 */
package app.evralix;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.ReportShowUSActivity;

import app.mine.BatteryReportFragment;

import app.util5.DialogManager;

import http.ResponseCallback;

/**
 * 打开报告展示页，有远程报告地址时一并传入
 */
public final class ReportShowLauncher implements ResponseCallback {

    public final Context context;
    public final String filePath;

    public ReportShowLauncher(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public final void onResult(int code, Object data) {

        Intent intent = new Intent(context, ReportShowUSActivity.class);
        intent.putExtra("common_fragment", BatteryReportFragment.class.getName());
        if (code == 0) {
            intent.putExtra("bms_remoteReportURL", (String) data);
        }
        intent.putExtra("filePath", filePath);
        intent.putExtra("is_move_to_back", true);
        // NEW_TASK lets context be a non-activity context; the save-progress dialog is shown after
        // the launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        DialogManager.getInstance().showSaveProgress(context);
    }
}
