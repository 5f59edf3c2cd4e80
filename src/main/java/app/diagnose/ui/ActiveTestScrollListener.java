package app.diagnose.ui;

import android.widget.AbsListView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;

import java.util.ArrayList;

/**
 * Once the list of an active test stops scrolling, the vehicle software is told which items are
 * shown (their numbers), so that it reads their values next.
 */
public final class ActiveTestScrollListener implements AbsListView.OnScrollListener {

    public final ActiveTestFragment host;

    public ActiveTestScrollListener(ActiveTestFragment host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || host.dataStreams == null) {
            return;
        }
        ArrayList<Integer> shown = new ArrayList<>();
        int last = Math.min(listView.getLastVisiblePosition(), host.dataStreams.size() - 1);
        for (int i = Math.max(0, listView.getFirstVisiblePosition()); i <= last; i++) {
            BasicDataStreamBean bean = host.dataStreams.get(i);
            shown.add(bean.getSn());
        }
        DiagnoseProcessInfoUtil.getInstance().updateIndexDataStream(shown);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
