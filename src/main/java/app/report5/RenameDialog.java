/*
 * Input dialog that renames the selected report's file inside folder, keeps
 * fragment.fileExtension, then updates the report record and refreshes the list. A name is
 * accepted only if it is non-empty, passes DeviceUtils.isValidFileName, differs from the current
 * fileName and is not already used in folder. Each rejection shows a warning and leaves the dialog
 * open.
 */
package app.report5;

import android.content.Context;

import com.renvenix.x431.R;

import java.io.File;

import app.common.toast.ToastUtils;
import app.dialog.InputDialog;
import app.diagnose.stats.FileUtils;
import app.diagnose4.ReportDbUtils;
import device.DeviceUtils;
import obd.report.ReportData;
import app.util5.StringUtils;

public final class RenameDialog extends InputDialog {

    public final HealthReportFragment fragment;
    public final File folder;

    public RenameDialog(HealthReportFragment fragment, Context context, String title, String oldName, File folder) {
        super(context, title, oldName);
        this.fragment = fragment;
        this.folder = folder;
    }

    @Override
    public final void onCancelInput(String fileName) {
        dismiss();
    }

    @Override
    public final void onConfirmInput(String newName) {
        if (!StringUtils.isEmpty(newName) && DeviceUtils.isValidFileName(newName)) {
            if (newName.equals(fragment.fileName)) {
                ToastUtils.showWarning(context, fragment.getString(R.string.same_rename));
            } else {
                // For example, the name "trip" with the extension ".pdf" is checked as
                // folder/trip.pdf.
                File newNameFile = new File(folder, newName + fragment.fileExtension);
                if (!newNameFile.exists()) {
                    boolean result = FileUtils.renameFile(
                            new File(folder, fragment.fileName + fragment.fileExtension),
                            newName + fragment.fileExtension);
                    if (result) {
                        // The record updated is the first of selectedReports, which is expected to
                        // be the report being renamed.
                        ReportData data = fragment.selectedReports.get(0);
                        data.setPdfFileName(newNameFile.getAbsolutePath());
                        // Reports of type 5 are not written back through ReportDbUtils; every
                        // other type is saved with the new absolute path.
                        if (data.getType() != 5) {
                            ReportDbUtils.saveReport(context, data);// 保存其他报告信息
                        }
                        fragment.refreshList(false);
                        ToastUtils.showMessage(context, fragment.getResources().getString(R.string.rename_success));
                    } else {
                        ToastUtils.showMessage(context, fragment.getResources().getString(R.string.rename_fail));
                    }
                    // The dialog closes after any rename attempt, whether it succeeded or failed.
                    dismiss();
                } else {
                    ToastUtils.showWarning(context, fragment.getString(R.string.duplicate_rename));
                }
            }
        } else {
            ToastUtils.showWarning(context, fragment.getString(R.string.invalid_rename));
        }
    }

}
