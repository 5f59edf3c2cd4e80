/*
 * Opens the report page for a tapped row of a ReportView list. It passes the fragment's activity
 * and the record's report URL, with an empty string as the third argument, to NormalWebActivity.
 */
package app.report5;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.NormalWebActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.h0_2;
import logging.Logger2;

public final class ReportItemClickListener4 implements AdapterView.OnItemClickListener {

    public final ReportView owner;

    public ReportItemClickListener4(ReportView owner){
        this.owner = owner;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position is shifted down by one before indexing, so position 1 opens
        // reports.get(0).
        int index = position - 1;
        Logger2.log("devlog", h0_2.concat("gotoReportWeb:", index));
        NormalWebActivity.startWebPageCompat(owner.fragment.getActivity(), owner.reports.get(index).getReport_url(), "");
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
