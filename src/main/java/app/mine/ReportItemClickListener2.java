/*
 * Handles taps on the report list. Outside select mode it swaps in a detail fragment for the
 * tapped report's URL. In select mode it returns that URL and the vehicle series to the caller as
 * RESULT_OK and finishes the activity.
 */
package app.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击列表跳转到详情页面，选择模式下返回所选报告
 */
public final class ReportItemClickListener2 implements AdapterView.OnItemClickListener {
    public final ChooseModeFragment fragment;

    public ReportItemClickListener2(final ChooseModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (!fragment.selectMode) {
            Bundle bundle = new Bundle();
            // Adapter positions run one ahead of the reports list, so position 1 reads
            // reports.get(0).
            bundle.putString("urlkey", fragment.reports.get(position - 1).getReport_url());
            fragment.replaceFragment(ReportDetailFragment.class.getName(), bundle);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("urlkey", fragment.reports.get(position - 1).getReport_url());
            bundle.putString("name", fragment.reports.get(position - 1).getVehicle_series());
            intent.putExtras(bundle);
            // setResult must come before finish so the caller receives the urlkey and name extras
            // along with RESULT_OK.
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
