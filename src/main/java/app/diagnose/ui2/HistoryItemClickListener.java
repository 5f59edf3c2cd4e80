/*
 * On a tap in the history list, logs the entry at that position in host.historyItems. It then
 * replaces the host fragment with CircuitSearchFragment, passing that class name and the entry's
 * title in a bundle. The position must index historyItems in the adapter's order, and the entry
 * must be a GuideHistoryVO for the cast.
 */
package app.diagnose.ui2;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.module.mine.model.GuideHistoryVO;

import logging.Logger2;

public final class HistoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CircuitDiagramFragment2 host;

    public HistoryItemClickListener(CircuitDiagramFragment2 host) {
        this.host = host;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Logger2.printTagged("cycode", "历史数据：" + host.historyItems.get(position));
        Bundle b = new Bundle();
        b.putString("fragmentName", CircuitSearchFragment.class.getName());
        b.putString("title", ((GuideHistoryVO) host.historyItems.get(position)).getTitle());
        host.replaceFragment(CircuitSearchFragment.class.getName(), b, true);
    }
}
