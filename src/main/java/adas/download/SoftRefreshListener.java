package adas.download;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pull-to-refresh of the ADAS data list: asks the server for the list again. */
public final class SoftRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AdasUpgradeFragment fragment;

    public SoftRefreshListener(AdasUpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestSoftList();
    }
}
