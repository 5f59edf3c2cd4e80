/*
 * Input dialog that renames the checked report file of HealthReportFragment2 in a given folder.
 * Input gets an error toast and leaves the dialog open when it is empty or invalid, equal to the
 * owner's current base name, or already taken by a file with that name plus the owner's suffix.
 * Otherwise the file is renamed. On success the first checked report's PDF name is updated, saved
 * to the report database unless its type is 5, and the owner reloads its reports.
 */
package app.report5;

import android.content.Context;

import com.renvenix.x431.R;

import java.io.File;

import app.diagnose4.ReportDbUtils;
import device.DeviceUtils;
import app.dialog.InputDialog;
import app.diagnose.stats.FileUtils;
import obd.report.ReportData;
import app.common.toast.ToastUtils;
import app.util5.StringUtils;

public final class RenameReportDialog extends InputDialog {
    public final HealthReportFragment2 owner;
    public final File directory;

    public RenameReportDialog(HealthReportFragment2 owner, Context context, String title,
                              String edittext, File directory) {
        super(context, title, edittext);
        this.owner = owner;
        this.directory = directory;
    }

    @Override
    public final void onConfirmInput(String input) {
        int tipID = 0;
        if (StringUtils.isEmpty(input) || !DeviceUtils.isValidName(input)) {
            tipID = R.string.invalid_rename;
        } else if (input.equals(owner.filePath)) {
            tipID = R.string.same_rename;
        } else {
            // Example: input report2 with a suffix of .pdf looks for report2.pdf in the folder.
            File checkingFile = new File(directory, input
                    + owner.fileSuffix);
            if (checkingFile.exists()) {
                tipID = R.string.duplicate_rename;
            } else {
                File renamingFile = new File(directory,
                        owner.filePath + owner.fileSuffix);
                if (FileUtils
                        .renameFile(renamingFile,
                                input + owner.fileSuffix)) {
                    // The report updated is the first one in checkedReports.
                    ReportData renamingReport = owner.checkedReports
                            .get(0);
                    // Stores the new full path, built before the rename.
                    renamingReport.setPdfFileName(
                            checkingFile.getAbsolutePath());
                    if (renamingReport.getType() != 5) {
                        ReportDbUtils.saveReport(
                                context,
                                renamingReport);
                    }
                    ToastUtils.showToast(
                            context,
                            owner.getResources().getString(
                                    R.string.rename_success));
                    owner.refreshReports(true);
                } else {
                    ToastUtils.showToast(
                            context,
                            owner.getResources().getString(
                                    R.string.rename_fail));
                }
                // The dialog closes after any rename attempt, whether it succeeded or failed.
                dismiss();
                return;
            }
        }

        // Reached only by validation failures, which show the chosen message and keep the dialog
        // open.
        ToastUtils.showErrorToast(context,
                owner.getString(tipID));
    }

    @Override
    public final void onCancelInput(String input) {
        dismiss();
    }

}
