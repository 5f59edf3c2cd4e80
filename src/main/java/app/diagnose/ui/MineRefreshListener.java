package app.diagnose.ui;

import android.widget.ListView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

import app.dialog.LoadingDialog;

/**
 * Pull-to-refresh of the "my data" list of DiagnoseDataFragment. Pull-down reloads from page 1
 * (the result replaces the list); pull-up loads the next page (the result is appended).
 */
public final class MineRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final DiagnoseDataFragment fragment;

    public MineRefreshListener(DiagnoseDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh() {
        LoadingDialog.showStaticLoading(fragment.getActivity(), fragment.getActivity().getString(R.string.refresh_txt));
        fragment.minePageCount = 1;
        fragment.mineLoading = true;
        fragment.loadMineData();
    }

    @Override
    public final void onPullUpToRefresh() {
        LoadingDialog.showStaticLoading(fragment.getActivity(), fragment.getActivity().getString(R.string.refresh_txt));
        fragment.mineLoading = false;
        fragment.loadMineData();
    }
}
