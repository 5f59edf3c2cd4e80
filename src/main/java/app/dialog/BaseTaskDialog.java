package app.dialog;

import android.content.Context;

import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;

import multiwindow.WindowSizeSource;

/**
 * A step of the report flow (tester, shop, sensing, report choice...): the dialog knows the
 * ReportDialogManager that leads the steps, the report type, and the listener told when the flow
 * goes back. needSendResult is cleared by a step that leaves without a result.
 */
public abstract class BaseTaskDialog extends BaseDialog {
    public final ReportDialogManager.ReportFormatListener formatListener;
    public final ReportDialogManager manager;
    public final int reportType;
    public boolean needSendResult = true;

    public BaseTaskDialog(Context context, ReportDialogManager.ReportFormatListener formatListener,
                          ReportDialogManager manager, int reportType) {
        super(context);
        this.formatListener = formatListener;
        this.manager = manager;
        this.reportType = reportType;
    }

    /** Sizes the dialog for the current split-screen share of the window. */
    public final void refreshWindow() {
        if (context instanceof WindowSizeSource) {
            applyWindowPercent(((WindowSizeSource) context).getWindowPercent());
        } else {
            applyDefaultSize();
        }
    }
}
