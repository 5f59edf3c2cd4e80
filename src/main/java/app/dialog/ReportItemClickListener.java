/*
 * Decides whether tapping a report row in the selection dialog may toggle its check state, and
 * refreshes the dialog's adapter after every toggle. Unchecking is always allowed. Checking is
 * refused with a toast when filterReports with -1 returns exactly ten entries, or when type-1
 * reports conflict. Every path ends by reporting the tap to the Sensors Data list tracker.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import prefs.PreferenceHelper;
import obd.report.ReportData;
import app.common.toast.ToastUtils;

public final class ReportItemClickListener implements AdapterView.OnItemClickListener {
    public final ReportSelectDialog host;

    public ReportItemClickListener(ReportSelectDialog dialog) {
        host = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ReportData reportData = host.reports.get(position);
        // An already checked row is always unchecked, bypassing every limit.
        if (reportData.isCheck()) {
            reportData.setCheck(!reportData.isCheck());
            host.adapter.notifyDataSetChanged();
        } else {
            ArrayList<ReportData> systemReports = host.filterReports(host.reports, 1);
            ArrayList<ReportData> allSelected = host.filterReports(host.reports, -1);
            // Only a count of exactly 10 blocks the tap here. The tracker is called before the
            // early return, so this tap is still recorded.
            if (allSelected != null && allSelected.size() == 10) {
                ToastUtils.showToast(host.hostContext, R.string.max_select_report_tip);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            if (host.reportType == 1) {
                if (reportData.getType() != 1) {
                    reportData.setCheck(!reportData.isCheck());
                    host.adapter.notifyDataSetChanged();
                } else if (systemReports != null && !systemReports.isEmpty()) {
                    ToastUtils.showToast(host.hostContext, R.string.max_select_system_report_tip);
                } else if (PreferenceHelper.getInstance(host.hostContext).getInt("repair_type", 0) == reportData.getRepairType()) {
                    ToastUtils.showToast(host.hostContext, R.string.system_report_repeat_tip);
                } else {
                    reportData.setCheck(!reportData.isCheck());
                    host.adapter.notifyDataSetChanged();
                }
            } else {
                // In other report types, rows of type 13 and 7 toggle freely, and rows of any
                // other type except 1 are ignored without a toast.
                if (reportData.getType() == 13 || reportData.getType() == 7) {
                    reportData.setCheck(!reportData.isCheck());
                    host.adapter.notifyDataSetChanged();
                } else if (reportData.getType() == 1) {
                    if (systemReports == null || systemReports.isEmpty()) {
                        reportData.setCheck(!reportData.isCheck());
                        host.adapter.notifyDataSetChanged();
                    } else if (systemReports.size() == 1) {
                        if (systemReports.get(0).getRepairType() == reportData.getRepairType()) {
                            ToastUtils.showToast(host.hostContext, R.string.system_report_repeat_tip);
                        } else {
                            reportData.setCheck(!reportData.isCheck());
                            host.adapter.notifyDataSetChanged();
                        }
                    } else if (systemReports.size() == 2) {
                        ToastUtils.showToast(host.hostContext, R.string.max_select_system_report_tip);
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
