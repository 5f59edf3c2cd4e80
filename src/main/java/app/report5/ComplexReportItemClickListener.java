/*
 * Opens the web report screen for a tapped row of the multi-report list. The title is the complex
 * report string, and the row's report URL is passed under "urlkey".
 */
package app.report5;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.wallet.WebReportActivity;

/**
 * 点击综合报告条目时打开网页报告
 */
public final class ComplexReportItemClickListener implements AdapterView.OnItemClickListener {

	public final MultiReportFragment fragment;

	public ComplexReportItemClickListener(MultiReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), WebReportActivity.class);
		intent.putExtra("title", fragment.getString(R.string.complex_report));
		// Subtracting one assumes a single header row above the reports, so list position 1 reads
		// report 0.
		intent.putExtra("urlkey", fragment.reportAdapter.reports.get(position-1).getReport_url());
		fragment.startActivity(intent);
	}

}
