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
        if (GDApplication.adas1 && 3 == this.fragment.viewPager.getCurrentItem()) {
            if (this.fragment.adasListView.getAdapter() instanceof Filterable) {
                ((Filterable) this.fragment.adasListView.getAdapter()).getFilter().filter(s.toString());
            }
        } else if (GDApplication.hasExtraTab() && 3 == this.fragment.viewPager.getCurrentItem()) {
            if (this.fragment.extraListView.getAdapter() instanceof Filterable) {
                ((Filterable) this.fragment.extraListView.getAdapter()).getFilter().filter(s.toString());
            }
        } else if (this.fragment.viewPager.getCurrentItem() == 0) {
            if (this.fragment.firstListView.getAdapter() instanceof Filterable) {
                ((Filterable) this.fragment.firstListView.getAdapter()).getFilter().filter(s.toString());
            }
        } else if (1 == this.fragment.viewPager.getCurrentItem()) {
            if (this.fragment.altListMode) {
                if (this.fragment.secondAltListView.getAdapter() instanceof Filterable) {
                    ((Filterable) this.fragment.secondAltListView.getAdapter()).getFilter().filter(s.toString());
                }
            } else if (this.fragment.secondListView.getAdapter() instanceof Filterable) {
                ((Filterable) this.fragment.secondListView.getAdapter()).getFilter().filter(s.toString());
            }
        } else if (2 == this.fragment.viewPager.getCurrentItem()) {
            if (this.fragment.altListMode) {
                if (this.fragment.thirdAltListView.getAdapter() instanceof Filterable) {
                    ((Filterable) this.fragment.thirdAltListView.getAdapter()).getFilter().filter(s.toString());
                }
            } else if (this.fragment.thirdListView.getAdapter() instanceof Filterable) {
                ((Filterable) this.fragment.thirdListView.getAdapter()).getFilter().filter(s.toString());
            }
        } else if (3 == this.fragment.viewPager.getCurrentItem() && this.fragment.altListMode && this.fragment.thirdListView.getAdapter() instanceof Filterable) {
            ((Filterable) this.fragment.thirdListView.getAdapter()).getFilter().filter(s.toString());
        }
        this.fragment.handler.postDelayed(new SearchRefreshRunnable(), 300);
    }
}
