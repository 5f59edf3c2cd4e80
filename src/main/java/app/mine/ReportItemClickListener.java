/*
 * Opens the clicked report either as a web page or as a local report. The web page opens only when
 * remote reports are supported, the network is up and the entry has a remote report id; every
 * other case calls ChooseModeFragment.openLocalReport.
 */
package app.mine;

import android.view.View;
import android.widget.AdapterView;

import app.util2.LocaleUtils;
import app.util5.NetworkUtils;
import app.util5.AppUtils;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.q0_2;
import androidx.appcompat.app.v_2;
import logging.Logger2;

public final class ReportItemClickListener implements AdapterView.OnItemClickListener {

    public final ChooseModeFragment owner;

    public ReportItemClickListener(ChooseModeFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (AppUtils.isRemoteReportSupported(owner.mContext) && NetworkUtils.isNetworkAvailable(owner.mContext)) {
            // The list position is reduced by one before indexing reportList, so position 1 reads
            // element 0.
            String reportId = owner.reportList.get(position-1).getStrRemoteReportURL_id();
            Logger2.w(d0_2.concat("报告id：", reportId));
            // The page address is built from a language code, "cn" when LocaleUtils reports
            // Chinese and "en" otherwise, with the report id added at the end.
            String url = q0_2.concat("https://reports.example/h5/?lang=", (LocaleUtils.isChinese() ? "cn" : "en"), "#!AppH5ReportZf001detailnew.", reportId);

            // The web view opens only when v_2.isNullOrEmpty(reportId) is false. Otherwise the same list entry
            // opens as a local report.
            if (!v_2.isNullOrEmpty(reportId)) {
                NormalWebActivity.startWebPageCompat(owner.mContext, url, owner.mContext.getString(R.string.carproblem_report_title_view));
            } else {
                ChooseModeFragment.openLocalReport(owner, owner.reportList.get(position-1));
            }
        } else {
            ChooseModeFragment.openLocalReport(owner, owner.reportList.get(position-1));
        }

        // Every path reaches this call, so each item click is tracked.
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
