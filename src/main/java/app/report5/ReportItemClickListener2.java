/*
 * Opens the PDF of a report row tapped in ReportListFragment2's list. Each call does one of three
 * things: it ignores a fast repeat tap, shows a toast when the row's file is missing, or, for a
 * name ending in ".pdf", starts PdfSearchActivity with the file path and remote URL. Every path
 * ends with trackListView.
 */
package app.report5;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.s0_2;
import app.common.toast.ToastUtils;
import device.DeviceUtils;

public final class ReportItemClickListener2 implements AdapterView.OnItemClickListener {

    public final ReportListFragment2 fragment;

    public ReportItemClickListener2(ReportListFragment2 reportListFragment) {
        this.fragment = reportListFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A repeat tap within 700 ms stops here, before any row data is read.
        if (DeviceUtils.isFastDoubleClick(700L, 41217)) {
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            return;
        }
        // The position runs one ahead of the list index, so position 1 reads reports.get(0).
        String remoteReportURL = this.fragment.adapter.reports.get(position - 1).getStrRemoteReportURL();
        String pdfFileName = this.fragment.adapter.reports.get(position - 1).getPdfFileName();
        if (!s0_2.fileExists(pdfFileName)) {
            ToastUtils.show(this.fragment.getActivity(), R.string.report_file_unexists);
            SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            return;
        }
        // A name with any other ending opens nothing.
        if (pdfFileName.endsWith(".pdf")) {
            Intent intent = new Intent(this.fragment.mContext, (Class<?>) PdfSearchActivity.class);
            intent.putExtra("file_path", pdfFileName);
            intent.putExtra("docType", 3);
            intent.putExtra("remoteReportURL", remoteReportURL);
            intent.putExtra("isShowBtn", true);
            intent.putExtra("isUsePDFView", true);
            this.fragment.getActivity().startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
