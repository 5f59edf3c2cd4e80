/*
 * Load-more hook for a BaseQuickAdapter list. It writes a tagged log line and calls the owning
 * CircuitSearchFragment's request with 50101.
 */
package app.diagnose.ui2;

import com.chad.library.adapter.base.BaseQuickAdapter;

import logging.Logger2;

public final class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final CircuitSearchFragment owner;

    public LoadMoreListener(CircuitSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMoreRequested() {
        Logger2.logWithTag("cycode", "下拉刷新  执行");
        owner.request(50101);
    }
}
