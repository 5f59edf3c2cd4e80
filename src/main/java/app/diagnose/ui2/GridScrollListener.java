/*
 * Watches a GridView's scroll state. onScroll is empty, so only state changes act, and they only
 * check the grid's adapter.
 */
package app.diagnose.ui2;

import android.widget.AbsListView;
import android.widget.GridView;

import app.report8.FragmentGridPanel;

import java.util.Objects;

public final class GridScrollListener implements AbsListView.OnScrollListener {
    public final GridView gridView;

    public GridScrollListener(GridView gridView) {
        this.gridView = gridView;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // States 0 and 1 are AbsListView's idle and touch-scroll. On either, the adapter is cast
        // to FragmentGridPanel and required to be non-null, so a missing or different adapter
        // throws here. Flinging (2) does nothing.
        if (scrollState == 0 || scrollState == 1) {
            FragmentGridPanel adapter = (FragmentGridPanel) this.gridView.getAdapter();
            Objects.requireNonNull(adapter);
        }
    }
}
