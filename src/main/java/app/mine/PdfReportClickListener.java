/*
 * Opens a report screen in MineModelActivity for one report-type entry and waits for its result. A
 * click packs the entry's fields into extras and starts the activity from the owning fragment's
 * activity with request code 4372, so the result arrives through that activity's onActivityResult.
 */
package app.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.report5.MergeReportFragment3;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击后打开报告界面，并等待返回结果
 */
public final class PdfReportClickListener implements View.OnClickListener {
    public final HistoricalReportFragment.ReportTypeItem pdfInfo;

    public PdfReportClickListener(final HistoricalReportFragment.ReportTypeItem pdfInfo) {
        this.pdfInfo = pdfInfo;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", MergeReportFragment3.class.getName());
        // The entry's reportType string travels under the add_pdf_path key, while its index goes
        // under the reportType key.
        bundle.putString("add_pdf_path", pdfInfo.reportType);
        bundle.putInt("reportType", pdfInfo.index);
        bundle.putString("report_vin", "");
        HistoricalReportFragment f = pdfInfo.owner;
        Intent intent = new Intent(f.mContext, MineModelActivity.class);
        intent.putExtras(bundle);
        ((BaseFragment) f).getActivity().startActivityForResult(intent, 4372);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
