/*
 * Connects a DiagnoseDataFragment's pull-to-refresh list to its online search by writing the
 * fragment's paging fields directly before each call. Both gestures show the same loading text and
 * call searchData(onlineViews, true). Pull-down first resets onlinePageCount to 1 and sets
 * onlineLoading; pull-up keeps the page count and clears onlineLoading.
 */
package app.diagnose.ui;

import android.widget.ListView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

import app.dialog.LoadingDialog;

public final class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final DiagnoseDataFragment fragment;

    public RefreshListener(DiagnoseDataFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh() {
        LoadingDialog.showStaticLoading(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.refresh_txt));
        this.fragment.onlinePageCount = 1;
        this.fragment.onlineLoading = true;
        this.fragment.searchData(this.fragment.onlineViews, true);
    }

    @Override
    public final void onPullUpToLoadMore() {
        LoadingDialog.showStaticLoading(this.fragment.getActivity(), this.fragment.getActivity().getString(R.string.refresh_txt));
        this.fragment.onlineLoading = false;
        this.fragment.searchData(this.fragment.onlineViews, true);
    }
}
