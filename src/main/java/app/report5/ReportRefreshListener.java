/*
 * Pull-to-refresh handler for the multi-report list: it sets fragment.reachedLatest to true and
 * then calls fragment.request with code 1027.
 */
package app.report5;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pull to refresh listener.
 */
public final class ReportRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	public final MultiReportFragment fragment;

	public ReportRefreshListener(MultiReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		fragment.reachedLatest = true;
		fragment.request(1027);
	}

}
