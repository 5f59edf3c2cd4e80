/*
 * Listens for the host's list to stop scrolling and stores its first visible position, shifted
 * down by one except at the top, together with a type code derived from DiagnoseTypeHolder.type.
 * The stored value goes to DiagnoseProcessInfoUtil.setFirstPos2RefForBatDS.
 */
package app.diagnose.ui;

import android.widget.AbsListView;
import android.widget.ListView;

import app.common.DiagnoseTypeHolder;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;

public final class ListScrollListener implements AbsListView.OnScrollListener {

    public final HomeDataHelper host;

    public ListScrollListener(HomeDataHelper host) {
        this.host = host;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // Scroll state 0 is AbsListView's idle state, so the position is stored only once
        // scrolling ends.
        if (scrollState == 0) {
            int first = ((ListView) host.listView.getRefreshableView()).getFirstVisiblePosition();
            if (first == 0) {
                first = 0;
            } else {
                first -= 1;
            }
            final int type = DiagnoseTypeHolder.type;
            // Type 8 is stored as 10 and type 12 as 14; every other type passes through unchanged.
            // A first position of 5 is stored as 4.
            DiagnoseProcessInfoUtil.getInstance().setFirstPos2RefForBatDS(first, type != 8 && type != 12 ? type : type + 2);
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
