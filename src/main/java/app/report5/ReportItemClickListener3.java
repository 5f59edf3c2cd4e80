/*
 * Handles taps on the playback report list in a PlaybackFragment. A tap is dropped when it repeats
 * too quickly or while a datastream is being recorded. Otherwise it opens ReplayActivity for the
 * tapped report, and how the activity is started depends on the device flags and the hosting
 * activity.
 */
package app.report5;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.data.ReplayActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import app.diagnose4.DiagnoseController;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.PathUtils;

public final class ReportItemClickListener3 implements AdapterView.OnItemClickListener {

	public final PlaybackFragment fragment;

	public ReportItemClickListener3(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// A second tap on the same view id within 1500 ms is ignored. Every exit path still calls
		// trackListView, so the analytics hook sees each tap.
		if (AppUtils.isRepeatClick(1500, v.getId())) {
			SensorsDataAutoTrackHelper.trackListView(parent, v, position);
			return;
		}
		// getDiagnoseStatus is called twice, and the null check guards the first call, so a
		// missing status lets the replay open.
		if (DiagnoseController.getInstance().getDiagnoseStatus() != null && DiagnoseController.getInstance().getDiagnoseStatus().isDatastreamRecord()) {//正在录制数据流时，不能查看历史数据流。
			ToastUtils.showMessage(fragment.mContext, R.string.toast_mustbe_stop_record);
			SensorsDataAutoTrackHelper.trackListView(parent, v, position);
			return;
		}
		final Intent intent = new Intent(
				fragment.getActivity(), ReplayActivity.class);
		// Each extra is read from fragment.reportAdapter.reports at the tapped position, so that
		// list must still hold the row the user sees.
		intent.putExtra("from", "playback");
		// report_title is the bare report name, and report_name is that name under the report path it is listed from.
		intent.putExtra("report_title", fragment.reportAdapter.reports.get(
				position).getReportName());
		intent.putExtra("report_name", PathUtils.getReportPath()
				+ "/" + fragment.reportAdapter.reports.get(position).getReportName());

		// padx, padxPro, a ReportActivity host, or maximus5 all start the activity straight from
		// the fragment; any other case goes through AppUtils.launchActivity.
		if (GDApplication.padx || GDApplication.padxPro || fragment.getActivity() instanceof ReportActivity) {
			fragment.startActivity(intent);
		} else {
			if (GDApplication.maximus5) {
				fragment.startActivity(intent);
			} else {
				AppUtils.launchActivity(fragment.getActivity(), ReplayActivity.class, intent);
			}
		}
		SensorsDataAutoTrackHelper.trackListView(parent, v, position);
	}
}
