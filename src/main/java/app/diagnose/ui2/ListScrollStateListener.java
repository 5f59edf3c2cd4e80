/*
 * Keeps the section radio buttons of ReplayListFragment in step with the replay list by reacting
 * only to scroll-state changes.
 */
package app.diagnose.ui2;

import android.widget.AbsListView;

public final class ListScrollStateListener implements AbsListView.OnScrollListener {
    public final ReplayListFragment owner;

    public ListScrollStateListener(ReplayListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Runs only when the state is 0, SCROLL_STATE_IDLE; moves during a scroll do nothing.
        if (scrollState == 0) {
            int firstVisiblePosition = this.owner.replayList.getFirstVisiblePosition();
            // Checks the button of the highest section whose start in map is at or below the first
            // visible row. Example: with "2"=5, "3"=10 and "4"=20, row 12 checks modeChangeRadio
            // and rows below 5 check onlineProgramRadio.
            ReplayListFragment fragment = this.owner;
            (firstVisiblePosition >= fragment.map.get("4").intValue() ? fragment.initOtherRadio
                    : firstVisiblePosition >= fragment.map.get("3").intValue() ? fragment.modeChangeRadio
                    : firstVisiblePosition >= fragment.map.get("2").intValue() ? fragment.setYetRadio
                    : fragment.onlineProgramRadio).setChecked(true);
        }
    }
}
