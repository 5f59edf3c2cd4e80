/*
 * Abstract base for report dialogs that hold a report type, a format listener and a diagnose
 * manager, and that decide whether the ADAS report option applies. isAdasAvailable needs reporting
 * to be enabled, the type to be in ReportUtils' list and the app not to be in limited mode. On
 * dismiss, a type-7 dialog whose needSendAdasMessage is still set sends command "66" over the
 * diagnose channel when a DiagnoseActivity owns it. onStart sets the flag back to true each time
 * the dialog shows, so code that clears it before dismiss skips that send.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;

import java.util.List;

import logging.Logger2;
import app.util5.ReportUtils;

public abstract class AdasReportDialog extends BaseDialog {
    public ReportDialogManager.ReportFormatListener adasListener;
    public ReportDialogManager diagnoseController;
    /**
     * 报告类型
     */
    public int reportType;
    public boolean needSendAdasMessage = true;

    public AdasReportDialog(Context context, ReportDialogManager.ReportFormatListener reportFormatListener, ReportDialogManager diagnoseController, int type) {
        super(context);
        adasListener = reportFormatListener;
        this.diagnoseController = diagnoseController;
        reportType = type;
    }

    @Override
    public void onStart() {
        super.onStart();
        needSendAdasMessage = true;
    }

    @Override
    public final void onConfigChanged(Configuration newConfig) {
        // Any configuration change, such as a rotation, applies the default size again.
        applyDefaultSize();
    }

    public final boolean isAdasAvailable() {
        if (ReportUtils.isReportEnabled()) {
            List<Integer> list = ReportUtils.getReportTypes();
            return list.contains(reportType) && !MainActivity.isLimitedMode;
        } else {
            return false;
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        if (needSendAdasMessage && reportType == 7) {
            Logger2.log("msp", "isNeedSendADASMessage:" + needSendAdasMessage + "  reportType" + reportType);
            if (getOwnerActivity() instanceof DiagnoseActivity) {
                DiagnoseActivity diagnoseActivity = (DiagnoseActivity) getOwnerActivity();
                // The command goes through the static channel with a single zero payload byte.
                DiagnoseActivity.diagnoseChannel.sendCommand("66", new byte[]{0x00});
            }
        }
    }
}
