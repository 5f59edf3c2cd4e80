/*
 * Confirm handler for deleting the local reports that are checked in LocalReportFragment. On
 * confirm it copies the checked entries into the fragment's reportList and deletes each one's PDF
 * file. It then drops the checked entries from the adapter's list and resets the bottom button
 * text. Cancel does nothing.
 */
package app.mine;

import java.util.ArrayList;
import java.util.Iterator;

import com.renvenix.x431.R;

import app.dialog.DialogHelper;
import app.diagnose.stats.FileUtils;
import obd.report.ReportData;

public final class DeleteSelectedTask extends DialogHelper {

    public final LocalReportFragment localReportFragment;

    public DeleteSelectedTask(LocalReportFragment localReportFragment) {
        this.localReportFragment = localReportFragment;
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onConfirm() {
        LocalReportFragment fragment = localReportFragment;
        ArrayList<ReportData> list = fragment.reports;
        ArrayList<ReportData> newList = new ArrayList<>();
        // When nothing is checked, newList stays empty. No file is deleted, but reportList is
        // still replaced by the empty list.
        if (fragment.reportAdapter.countChecked() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i).isCheck()) {
                    newList.add(list.get(i));
                }
            }
        }
        fragment.reportList = newList;
        for (int j = fragment.reportList.size() - 1; j >= 0; j--) {
            FileUtils.deleteFile(fragment.reportList.get(j).getPdfFileName());
        }
        // Removing through the iterator lets the list shrink during the loop without a
        // ConcurrentModificationException.
        for (Iterator<ReportData> it = fragment.reportAdapter.reports.listIterator(); it.hasNext(); ) {
            if (it.next().isCheck()) {
                it.remove();
            }
        }
        fragment.reportAdapter.notifyDataSetChanged();
        // Resets the bottom-right control's text using the unselect and select strings, since no
        // checked entries remain.
        fragment.resetBottomRightViewTextByStrId(fragment.bottomLayout, fragment.getString(R.string.common_unselect), fragment.getString(R.string.common_select));
    }

}
