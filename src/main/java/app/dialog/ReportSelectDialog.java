/*
 * Lets the user pick saved reports of the current vehicle. Each onStart queries the report table,
 * removes entries whose PDF file is gone (deleting their records) and duplicates, and shows the
 * rest in a list with every item unchecked. The skip button clears the manager's reportItems and
 * calls the format listener back. The confirm button stores the checked reports, sorted by type,
 * in the manager and then opens manager dialog 7 or 6 or calls the listener back.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager.ReportFormatListener;
import com.renvenix.x431pro.utils.db.DiagReportOrHistoryDao;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import app.adapter2.SelectReportAdapter;
import app.database.ProductDatabase;
import app.diagnose4.ReportDbUtils;
import obd.report.ReportData;
import logging.Logger2;
import app.util5.AppUtils;
import app.util5.ReportUtils;
import app.util5.StringUtils;
import app.util5.WaterMarkUtils;
import time.DateFormatter;

public final class ReportSelectDialog extends BaseTaskDialog {
    public final View contentView;
    public final Context hostContext;
    public SelectReportAdapter adapter;
    public ListView listView;
    public List<ReportData> reports;

    public ReportSelectDialog(Context context, ReportFormatListener reportFormatListener, ReportDialogManager reportDialogManagerInstance, int reportType) {
        super(context, reportFormatListener, reportDialogManagerInstance, reportType);
        this.hostContext = context;
        setTitle(R.string.add_report);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_select_report, null);
        // The second and third buttons serve as skip and confirm; onClick handles them through the
        // button2 and button3 ids.
        this.thirdButton.setVisibility(View.VISIBLE);
        this.secondButton.setVisibility(View.VISIBLE);
        this.secondButton.setText(R.string.skip);
        this.thirdButton.setText(R.string.common_confirm);
        applyButtonTheme(2);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sorts by type in descending order: reports of types 1, 3 and 2 come out as 3, 2, 1.
     */
    public static final class ReportTypeComparator implements Comparator {
        @Override
        public final int compare(Object o, Object o2) {
            ReportData reportData = (ReportData) o;
            ReportData reportData2 = (ReportData) o2;
            return reportData2.getType() - reportData.getType();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The list is rebuilt from the database every time the dialog starts, so checks from an
        // earlier showing are not kept.
        this.listView = this.contentView.findViewById(R.id.list_report);
        Context context = this.hostContext;
        String vin = DiagnoseInfo.getInstance().getVin();
        List<ReportData> list = new ArrayList<>();
        // A null VIN becomes an empty prefix, so the like pattern is just % and the VIN does not
        // narrow the query.
        String vinPrefix = vin == null ? "" : vin;
        try {
            AbstractDao reportDao = ProductDatabase.getInstance(context.getApplicationContext()).daoSession.diagReportOrHistoryDao;
            DateFormatter.format("YYYY-MM-DD");
            // saved, non-merged reports of the current vehicle, newest first
            list = reportDao.queryBuilder()
                    .where(DiagReportOrHistoryDao.Properties.Type.in(ReportUtils.getReportTypes()),
                            DiagReportOrHistoryDao.Properties.curVersionNo.eq(4),
                            DiagReportOrHistoryDao.Properties.isMergerReport.eq(Boolean.FALSE),
                            DiagReportOrHistoryDao.Properties.StrCarVin.like(vinPrefix + "%"))
                    .orderDesc(DiagReportOrHistoryDao.Properties.StrTime).list();
            if (list != null && !list.isEmpty()) {
                // drop reports whose PDF file is gone, and delete their records
                for (int i = list.size() - 1; i >= 0; i--) {
                    ReportData report = list.get(i);
                    report.setCheck(false);
                    String pdfFileName = report.getPdfFileName();
                    if (StringUtils.isEmpty(pdfFileName) || !new File(pdfFileName).exists()) {
                        list.remove(i);
                        if (report.getId() != null) {
                            // Reports without an id are only dropped from the list.
                            ReportDbUtils.deleteReport(context, report.getId());
                        }
                    }
                }
                // drop later duplicates of an earlier report
                for (int i = 0; i < list.size() - 1; i++) {
                    for (int j = list.size() - 1; j > i; j--) {
                        if (list.get(j).equals(list.get(i))) {
                            list.remove(j);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.logException("dev", e);
        }
        this.reports = list;
        this.adapter = new SelectReportAdapter(this.hostContext, this.reports);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new ReportItemClickListener(this));
        refreshWindow();
    }

    /**
     * Returns null, not an empty list, for null or empty input; otherwise the checked reports
     * whose type matches, with -1 matching every type, sorted by ReportTypeComparator.
     */
    public final ArrayList<ReportData> filterReports(List<ReportData> list, int type) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        ArrayList<ReportData> selectedReports = new ArrayList<>();
        for (ReportData reportData : list) {
            if (reportData.isCheck() && (type == -1 || type == reportData.getType())) {
                selectedReports.add(reportData);
            }
        }
        Collections.sort(selectedReports, new ReportTypeComparator());
        return selectedReports;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final View getCustomView() {
        return this.contentView;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        ReportFormatListener reportFormatListener;
        switch (v.getId()) {
            case R.id.button2:
                this.needSendAdasMessage = false;
                dismiss();
                // Skip drops any earlier selection from the manager before calling the listener
                // back.
                this.manager.reportItems = null;
                reportFormatListener = this.formatListener;
                if (reportFormatListener != null) {
                    reportFormatListener.onSelectReportFormatBack();
                    break;
                }
                break;
            case R.id.button3:
                this.needSendAdasMessage = false;
                dismiss();

                // Confirm keeps every checked report regardless of type; with nothing checked the
                // manager gets an empty list, and with no reports at all it gets null.
                this.manager.reportItems = filterReports(this.reports, -1);
                // Dialog 7 opens only when there are chosen reports, format selection is not
                // skipped and the merge warning flag is off; otherwise dialog 6 opens when
                // watermarks are enabled and this report type is in reportOrder, and the format
                // listener is called back directly in any other case.
                if (AppUtils.isFormatSelectSkipped() || this.manager.reportItems == null || this.manager.reportItems.isEmpty() || AppUtils.isMergeWarningShown()) {
                    if (!WaterMarkUtils.isWaterMarkEnabled() || !WaterMarkUtils.reportOrder.contains(this.reportType)) {
                        reportFormatListener = this.formatListener;
                        reportFormatListener.onSelectReportFormatBack();
                        break;
                    } else {
                        this.manager.showDialog(6);
                        break;
                    }
                } else {
                    this.manager.showDialog(7);
                    break;
                }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
