/*
 * Confirm handler of the delete dialog, working on the fields of the DialogUtils it holds. On the
 * first tab it deletes each selected report's PDF and database row and removes the report from the
 * shown list. On the file tab it deletes the selected files from the report directory. Then it
 * reloads that tab's data and resets the select button and the bottom buttons; cancel does
 * nothing.
 */
package app.mine;

import com.renvenix.x431.R;

import app.diagnose.stats.FileUtils;
import app.diagnose4.ReportDbUtils;
import app.dialog.DialogHelper;
import app.util5.PathUtils;

/**
 * 删除功能
 */
public final class DeleteReportsTask extends DialogHelper {

    public final DialogUtils fragment;

    public DeleteReportsTask(DialogUtils fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        if (fragment.getCurrentTab() == 0) {
            // 删除报告
            fragment.selectedReports = fragment.getSelectedReports(fragment.reports);
            // Example: with 4 reports and all 4 selected, the type becomes -1 and the other
            // filters become empty, so the reload below runs with those cleared values.
            if (fragment.selectedReports.size() == fragment.reports.size()) {

                // 全部删除时清空筛选条件
                fragment.selectedType = -1;
                fragment.selectedMake = "";
                fragment.selectedModel = "";
                fragment.selectedYear = "";
                fragment.selectedKey = "";
            }
            for (int j = fragment.selectedReports.size() - 1; j >= 0; j--) {
                FileUtils.deleteFile(fragment.selectedReports.get(j).getPdfFileName());

                // Reports of type 5, and reports without an id, get no database delete; their PDF
                // is still removed.
                if (fragment.selectedReports.get(j).getType() != 5
                        && fragment.selectedReports.get(j).getId() != null)
                    ReportDbUtils.deleteReport(fragment.mContext, fragment.selectedReports.get(j).getId());

                if (fragment.reports != null && !fragment.reports.isEmpty())
                    fragment.reports.remove(fragment.selectedReports.get(j));
            }
        } else {
            // 删除文件
            int index = fragment.getCurrentTab();
            // Only the tab at fileTabIndex deletes anything; any other non-zero tab goes straight
            // to the reload.
            if (index == fragment.fileTabIndex) {
                fragment.selectedFiles = fragment.getSelectedFiles(fragment.files);
                for (int j = 0; j < fragment.selectedFiles.size(); j++) {
                    FileUtils.deleteFile(PathUtils.getReportDir()
                            + "/" + fragment.selectedFiles.get(j).getReportName());
                }
            }
        }
        if (fragment.getCurrentTab() == 0) {
            fragment.loadReports(fragment.reportCategory, fragment.selectedType, fragment.selectedMake, fragment.selectedModel,
                    fragment.selectedYear, fragment.selectedKey);
        } else {
            String path = PathUtils.getReportDir();
            // The file list is read again from the report directory and given to the adapter
            // before notify, so deleted files drop out of the list.
            fragment.files = fragment.loadFiles(
                    path, fragment.fileTabIndex);
            fragment.fileAdapter.items = fragment.files;
            fragment.fileAdapter.notifyDataSetChanged();
        }

        fragment.resetBottomRightViewTextByStrId(fragment.selectButtonId,
                fragment.getString(R.string.common_unselect),
                fragment.getString(R.string.common_select));
        fragment.updateBottomButtons();
    }

    @Override
    public void onCancel() {

    }

}
