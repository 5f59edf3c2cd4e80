/*
 * Re-filters the software list each time the search text changes, and shows the result. Only
 * afterTextChanged acts. It passes the full list and the new text to the fragment's
 * filterSoftList. Then, on the UI thread, it refills the filtered list and gives that list to the
 * adapter. The full list is only read here.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;

import java.util.List;

public final class SearchTextWatcher implements TextWatcher {
    public final CarIconFragmentForAll fragment;
    public final List list;
    public final List filteredList;
    public final CarHDPRO2Adapter adapter;

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.filterSoftList(list, editable.toString(), new CarIconFragmentForAll.MenuResultListener() {
            @Override
            public final void onSoftsLoaded(final List<MenuVirtualDiagSoft> soft) {
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // The filtered list object is cleared and refilled rather than swapped, so
                        // the caller that passed it in sees the new contents.
                        filteredList.clear();
                        filteredList.addAll(soft);
                        adapter.setNewData(filteredList);
                    }
                });
            }
        });
    }

    public SearchTextWatcher(CarIconFragmentForAll fragment, List list, List filteredList, CarHDPRO2Adapter adapter) {
        this.fragment = fragment;
        this.list = list;
        this.filteredList = filteredList;
        this.adapter = adapter;
    }
}
