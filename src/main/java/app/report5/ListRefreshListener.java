/*
 * Pull-to-refresh listener for BraleViaFragment's list. Pulling down shows a blocking loading
 * dialog, clears needReload and calls requestData; pulling up hands off to resetAndRefresh.
 */
package app.report5;

import android.widget.ListView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

import app.dialog.LoadingDialog;

public final class ListRefreshListener implements PullToRefreshBase.OnPullRefreshListener<ListView> {
    public final BraleViaFragment owner;
    public ListRefreshListener(BraleViaFragment owner){
        this.owner = owner;

    }
    @Override
    public final void onPullDownToRefresh() {
        LoadingDialog.showStaticLoading(owner.getActivity(), owner.getActivity().getString(R.string.refresh_txt));
        owner.needReload = false;
        owner.requestData();
    }

    @Override
    public final void onPullUpToRefresh() {
        owner.resetAndRefresh();
    }
}
