/*
 * Search box watcher for the software list: each edit filters the list's adapter when the adapter
 * supports filtering, then schedules a list refresh 300 ms later.
 */
package app.upgrade;

import android.text.Editable;
import android.widget.Filterable;

import app.widget.SimpleTextWatcher;
import com.renvenix.x431pro.activity.upgrade.SoftListFragment;

/**
 * 软件列表的搜索输入监听
 */
public final class ListSearchWatcher extends SimpleTextWatcher {

    public final SoftListFragment fragment;

    public ListSearchWatcher(SoftListFragment softListFragment) {
        this.fragment = softListFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.fragment.listView.getAdapter() instanceof Filterable) {
            ((Filterable) this.fragment.listView.getAdapter()).getFilter().filter(s.toString());
        }
        // Each edit posts its own delayed refresh, and earlier ones are not cancelled, so fast
        // typing queues several refreshes.
        this.fragment.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftListFragment.refreshList(ListSearchWatcher.this.fragment, 0);
            }
        }, 300);
    }
}
