/*
 * Renames a stored report. The input is prefilled with the current name, and on confirm the new
 * name is checked, the report is saved under it and the owning list is refreshed.
 */
package app.dialog;

import android.content.Context;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import device.DeviceUtils;
import app.util5.ReportStore;
import app.util5.StringUtils;

/**
 * 重命名对话框
 */
public final class RenameDialog extends InputDialog {
	public final ReportStore.ReportData fileInfo;
    public final FileListView owner;
    public RenameDialog(FileListView owner, Context context, String title, String defaultFileName, ReportStore.ReportData fileInfo) {
		super(context, title, defaultFileName);
		this.owner = owner;
		this.fileInfo = fileInfo;
    }

	@Override
	public void onConfirmInput(String inputStr) {
		if(!StringUtils.isEmpty(inputStr) && DeviceUtils.isValidFileName(inputStr)) {
			// If a report with that name already exists, the dialog stays open and shows the
			// duplicate toast.
			if (!ReportStore.getInstance().isReportSaved(inputStr)) {
				String oldName = fileInfo.getFile_name();
				fileInfo.setFile_name(inputStr);
				fileInfo.setModify_time(0);
				if (ReportStore.getInstance().saveReport(fileInfo)) {
					ReportStore.isFileSaved(oldName);
					if (owner.adapter != null) {
						owner.adapter.notifyDataSetChanged();
					}
				}
		    	// The dialog closes whether or not saveReport succeeds; only the list refresh
		    	// depends on the result.
		    	dismiss();
				return;
			}
			ToastUtils.showToast(context, context.getString(R.string.duplicate_rename));
		} else {
			ToastUtils.showToast(context, context.getString(R.string.invalid_rename));
		}
	}

	@Override
	public void onCancelInput(String inputStr) {
		dismiss();
	}
}
