/*
 * Renames a report file from a text input dialog owned by a ChooseModeFragment, keeping the file's
 * directory and suffix. Confirming checks the name in order: empty or invalid, the same as the
 * current name, then already taken. Each failed check shows a tip and leaves the dialog open.
 * After a successful rename it either updates the selected report record and reloads the list with
 * the fragment's stored query, or rescans the report directory into the adapter. In both cases it
 * then resets the select button text and closes.
 */
package app.mine;

import android.content.Context;

import app.adapter2.ReportSelectAdapter;
import app.common.toast.ToastUtils;
import app.diagnose.stats.FileUtils;
import app.diagnose4.ReportDbUtils;
import app.dialog.InputDialog;
import app.util5.PathUtils;
import app.util5.StringUtils;
import device.DeviceUtils;
import obd.report.ReportData;

import com.renvenix.x431.R;

import java.io.File;

public final class RenameDialog2 extends InputDialog {
    public final ChooseModeFragment fileList;
    public final File directory;
    public final int renameType;

    public RenameDialog2(
            ChooseModeFragment fileList,
            Context context,
            String title,
            String hint,
            File directory,
            int renameType
    ) {
        super(context, title, hint);
        this.fileList = fileList;
        this.directory = directory;
        this.renameType = renameType;
    }

    @Override
    public void onCancelInput(String input) {
        dismiss();
    }

    @Override
    public void onConfirmInput(String input) {
        // Empty or invalid names stop here without dismissing, so the user can edit the name and
        // confirm again.
        if (StringUtils.isEmpty(input) || !DeviceUtils.isValidFileName(input)) {
            ToastUtils.showTip(context, fileList.getString(R.string.invalid_rename));
            return;
        }

        // The comparison uses the bare name without the suffix. For example, with currentFileName
        // "brake", typing "brake" is rejected here, while "brake2" goes on to become "brake2"
        // followed by fileSuffix.
        if (input.equals(fileList.currentFileName)) {
            ToastUtils.showTip(context, fileList.getString(R.string.same_rename));
            return;
        }

        File newFile = new File(this.directory, abbi.io.abbisdk.b0_2.builderOf(input)
                .append(this.fileList.fileSuffix)
                .toString());
        // Checking for an existing target first means a rename never replaces another report file.
        if (newFile.exists()) {
            ToastUtils.showTip(this.context, this.fileList.getString(R.string.duplicate_rename));
            return;
        }

        File oldFile = new File(
                this.directory,
                this.fileList.currentFileName + this.fileList.fileSuffix
        );
        // The target name passed here is built the same way as newFile's name, so newFile points
        // at the renamed file when this succeeds.
        if (FileUtils.renameFile(oldFile, abbi.io.abbisdk.b0_2.builderOf(input).append(this.fileList.fileSuffix).toString())) {
            int type = this.renameType;
            // A renameType of 0, or one equal to the type of the report at currentPosition, means
            // the file belongs to a stored report record. Any other type only refreshes the file
            // listing.
            if (type == 0 || type == this.fileList.getReportType(this.fileList.currentPosition)) {
                // Only the first selected report is updated, so that report must be the one being
                // renamed.
                ReportData report = this.fileList.selectedReports.get(0);
                report.setPdfFileName(newFile.getAbsolutePath());
                // Reports of type 5 get the new path in memory but are not written back to the
                // report database.
                if (report.getType() != 5) {
                    ReportDbUtils.saveReport(this.context, report);
                }

                this.fileList.reloadReports(
                        this.fileList.queryMode,
                        this.fileList.queryStartDate,
                        this.fileList.queryEndDate,
                        this.fileList.queryVin,
                        this.fileList.queryKeyword,
                        this.fileList.queryOrder
                );
            } else {
                ChooseModeFragment fileListModel = this.fileList;
                fileListModel.reportFiles = fileListModel.loadReportFiles(PathUtils.getReportDir(), fileListModel.fileFilter);
                ReportSelectAdapter adapter = fileListModel.reportAdapter;
                adapter.reports = fileListModel.reportFiles;
                adapter.notifyDataSetChanged();
            }

            this.fileList.resetBottomRightViewTextByStrId(this.fileList.selectButton, this.fileList.getString(R.string.common_unselect),
                    this.fileList.getString(R.string.common_select));
            ToastUtils.showToast(this.context, this.fileList.getResources().getString(R.string.rename_success));
            dismiss();
            return;
        }

        // A failed rename still closes the dialog, unlike the input checks above.
        ToastUtils.showToast(this.context, this.fileList.getResources().getString(R.string.rename_fail));
        dismiss();
    }
}
