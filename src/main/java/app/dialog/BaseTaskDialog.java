package app.dialog;

import android.content.Context;

import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;

import multiwindow.WindowSizeSource;

/**
 * A step of the report flow (tester, shop, sensing, report choice...): the same report dialog base
 * as AdasReportDialog (ReportDialogManager holds every step as one), under the name its steps use.
 * formatListener and manager are the AdasReportDialog's adasListener and diagnoseController.
 */
public abstract class BaseTaskDialog extends AdasReportDialog {
    public final ReportDialogManager.ReportFormatListener formatListener;
    public final ReportDialogManager manager;

    public BaseTaskDialog(Context context, ReportDialogManager.ReportFormatListener formatListener,
                          ReportDialogManager manager, int reportType) {
        super(context, formatListener, manager, reportType);
        this.formatListener = formatListener;
        this.manager = manager;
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
