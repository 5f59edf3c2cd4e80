/*
 * Opens the report behind a clicked row of the owner's report list. It reads the row's remote URL,
 * remote id, type and file name from the adapter data at the clicked position minus one. A missing
 * file shows a toast and stops. A name ending in .pdf opens PdfSearchActivity for a result with
 * those values, plus the merge report folder when merging is enabled. Any other file replaces the
 * owner's view with ReportDetailFragment and the owner's bundle. A click that
 * DeviceUtils.isFastClick rejects opens nothing, but is still reported to analytics.
 */
package app.report5;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.mine.ReportDetailFragment;
import device.DeviceUtils;
import app.common.toast.ToastUtils;

public final class ReportItemClickListener5 implements AdapterView.OnItemClickListener {

    public final HealthReportFragment2 owner;

    public ReportItemClickListener5(HealthReportFragment2 owner) {
        this.owner = owner;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if(!DeviceUtils.isFastClick(700L, 41217)){
            // the list has a header row, so item positions are shifted by one
            int reportPos=position-1;
            String strRemoteReportURL = owner.adapter.data
                    .get(reportPos)
                    .getStrRemoteReportURL();
            String strRemoteReportURL_id = owner.adapter.data
                    .get(reportPos)
                    .getStrRemoteReportURL_id();
            int type=owner.adapter.data.get(reportPos).getType();
            String pdfFile = owner.adapter.data
                    .get(reportPos)
                    .getPdfFileName();
            // This path reports the click to analytics itself before returning, since the return
            // skips the call at the end.
            if (!abbi.io.abbisdk.s0_2.fileExists(pdfFile)) {
                ToastUtils.showToastById(
                        owner.getActivity(),
                        R.string.report_file_unexists);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            if (pdfFile.endsWith(".pdf")) {
                Intent intent = new Intent(owner.mContext,
                        PdfSearchActivity.class);
                intent.putExtra("file_path", pdfFile);
                if (GDApplication.isMerginBst360Enabled()) {
                    // The merge folder path is added only when GDApplication reports merging as
                    // enabled.
                    intent.putExtra("add_pdf_path", MergeReportFragment.reportDir);
                }
                intent.putExtra("docType", 3);
                intent.putExtra(
                        "remoteReportURL",
                        strRemoteReportURL);
                intent.putExtra("remoteReportURL_id", strRemoteReportURL_id);
                intent.putExtra("remoteReportType",type);
                intent.putExtra("isShowBtn", true);
                intent.putExtra("isUsePDFView",true);
                // Started from the activity, so the result for request code 4372 goes to the
                // activity's onActivityResult.
                owner.getActivity().startActivityForResult(
                        intent,
                        4372);
            } else {
                // Non-PDF files open with owner.bundle rather than with data from this row.
                owner.replaceFragment(
                        ReportDetailFragment.class.getName(),
                        owner.bundle);
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

}
