/*
 * Refilters the soft list after each edit of the search text. afterTextChanged passes the full
 * source list and the typed text to the fragment's filterSoftList, and the matches come back
 * through a callback. The callback posts to the UI thread, where filteredList is refilled in place
 * and handed to the adapter. The other two watcher methods do nothing.
 */
package app.diagnose.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;

import java.util.List;

/**
 * Filters the soft list as the search text changes and shows the result in the adapter.
 */

public final class SearchTextWatcher implements TextWatcher {
    public final CarHDPRO2Adapter adapter;
    public final List sourceList;
    public final List filteredList;
    public final CarIconFragmentForAll fragment;

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public SearchTextWatcher(CarIconFragmentForAll diagnoseMenuFragment, List sourceList, List filteredList, CarHDPRO2Adapter carHDPRO2Adapter) {
        this.fragment = diagnoseMenuFragment;
        this.sourceList = sourceList;
        this.filteredList = filteredList;
        this.adapter = carHDPRO2Adapter;
    }

    public final void afterTextChanged(Editable editable) {
        this.fragment.filterSoftList(this.sourceList, editable.toString(), new CarIconFragmentForAll.MenuResultListener() {
            @Override
            public final void onSoftsLoaded(final List<MenuVirtualDiagSoft> list) {
                // Adapter changes belong on the UI thread, so the update is posted there whatever
                // thread delivers the callback.
                SearchTextWatcher.this.fragment.getActivity().runOnUiThread(new Runnable() {
                    public final void run() {
                        // Clearing and refilling keeps the same filteredList object that the
                        // adapter is given, instead of creating a new one for each result.
                        SearchTextWatcher.this.filteredList.clear();
                        SearchTextWatcher.this.filteredList.addAll(list);
                        SearchTextWatcher.this.adapter.setNewData(SearchTextWatcher.this.filteredList);
                    }
                });
            }
        });
    }
}
