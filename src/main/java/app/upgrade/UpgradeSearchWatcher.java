/*
 * Search box watcher for the upgrade fragment. It sends each edit to the filter of the list that
 * belongs to the current ViewPager page, then posts message 12 to the fragment's handler 300 ms
 * later. The list is chosen by page index, the adas1 and extra-tab flags, and forceUpdate. Pages
 * outside 0 to 3 filter nothing, but the delayed message is still posted.
 */
package app.upgrade;

import android.text.Editable;
import android.widget.Filterable;

import app.widget.SimpleTextWatcher;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;

public final class UpgradeSearchWatcher extends SimpleTextWatcher {

    public final UpgradeFragment fragment;

    class SearchRefreshRunnable implements Runnable {
        SearchRefreshRunnable() {
        }

        @Override
        public final void run() {
            UpgradeSearchWatcher.this.fragment.handler.sendEmptyMessage(12);
        }
    }

    public UpgradeSearchWatcher(UpgradeFragment upgradeFragment) {
        this.fragment = upgradeFragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Branch order matters for page 3: adas1 wins over the extra tab, and the forceUpdate
        // branch at the end is reached only when both are off; e.g. adas1 true on page 3 filters
        // only downloadListView.
        if (GDApplication.adas1 && 3 == this.fragment.viewPager.getCurrentItem()) {
            // Each filter call is guarded by instanceof, so a missing or non-filterable adapter is
            // skipped without error.
            if (this.fragment.downloadListView.getAdapter() instanceof Filterable) {
                ((Filterable) this.fragment.downloadListView.getAdapter()).getFilter().filter(s.toString());
            }
        } else if (GDApplication.hasExtraTab() && 3 == this.fragment.viewPager.getCurrentItem()) {
            if (this.fragment.listViewMain.getAdapter() instanceof Filterable) {
                ((Filterable) this.fragment.listViewMain.getAdapter()).getFilter().filter(s.toString());
            }
        } else if (this.fragment.viewPager.getCurrentItem() == 0) {
            if (this.fragment.expiredListView.getAdapter() instanceof Filterable) {
                ((Filterable) this.fragment.expiredListView.getAdapter()).getFilter().filter(s.toString());
            }
        } else if (1 == this.fragment.viewPager.getCurrentItem()) {
            // forceUpdate selects downloadedListView; otherwise the expandable downloaded list is
            // filtered.
            if (this.fragment.forceUpdate) {
                if (this.fragment.downloadedListView.getAdapter() instanceof Filterable) {
                    ((Filterable) this.fragment.downloadedListView.getAdapter()).getFilter().filter(s.toString());
                }
            } else if (this.fragment.downloadedExpandListView.getAdapter() instanceof Filterable) {
                ((Filterable) this.fragment.downloadedExpandListView.getAdapter()).getFilter().filter(s.toString());
            }
        } else if (2 == this.fragment.viewPager.getCurrentItem()) {
            // forceUpdate selects downloadableListView2; otherwise downloadableListView is
            // filtered.
            if (this.fragment.forceUpdate) {
                if (this.fragment.downloadableListView2.getAdapter() instanceof Filterable) {
                    ((Filterable) this.fragment.downloadableListView2.getAdapter()).getFilter().filter(s.toString());
                }
            } else if (this.fragment.downloadableListView.getAdapter() instanceof Filterable) {
                ((Filterable) this.fragment.downloadableListView.getAdapter()).getFilter().filter(s.toString());
            }
        } else if (3 == this.fragment.viewPager.getCurrentItem() && this.fragment.forceUpdate && this.fragment.downloadableListView.getAdapter() instanceof Filterable) {
            ((Filterable) this.fragment.downloadableListView.getAdapter()).getFilter().filter(s.toString());
        }
        // Posted after every edit, and earlier posts are not cancelled.
        this.fragment.handler.postDelayed(new SearchRefreshRunnable(), 300);
    }
}
