/*
 * Handles a tap on a second-level car menu entry, keeping one entry selected. It clears the search
 * field's focus, unchecks every entry under the commercial car menu at the captured position,
 * checks the tapped one and redraws the menu list. The tapped entry's virtual diagnosis software
 * then feeds the software adapter. A non-empty list is copied into the selected list and filtered
 * by the current search text, and the result is shown on the UI thread. A null or empty list goes
 * to the adapter unchanged.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.TraditionalDiagnosisHDPROAdapter;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuResult;

import java.util.List;

public final class OnCarSecondMenuItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CarIconFragmentForAll fragment;
    public final QueryCarMenuResult result;
    public final int position;
    public final TraditionalDiagnosisHDPROAdapter traditionalAdapter;
    public final List selectedList;
    public final CarHDPRO2Adapter softAdapter;
    public final List secondList;

    @Override
    public final void onItemClick(final BaseQuickAdapter adapter, final View view, final int index) {
        View searchView = fragment.searchEditText;
        if (searchView != null) {
            searchView.clearFocus();
        }

        // Unchecking all siblings first leaves only the tapped entry checked. The tapped index
        // must lie within this same second-menu list, or get throws.
        for (int i = 0; i < result.getCommerCarMenus().get(position).getCarSecondMenus().size(); ++i) {
            result.getCommerCarMenus().get(position).getCarSecondMenus().get(i).setChecked(false);
        }

        result.getCommerCarMenus().get(position).getCarSecondMenus().get(index).setChecked(true);
        traditionalAdapter.notifyDataSetChanged();
        // The selected list is emptied on every tap, so an entry without software leaves it empty
        // instead of holding the previous entry's items.
        selectedList.clear();
        if (result.getCommerCarMenus().get(position).getCarSecondMenus().get(index).getVirtualDiagSofts() != null && result.getCommerCarMenus().get(position).getCarSecondMenus().get(index).getVirtualDiagSofts().size() != 0) {
            selectedList.addAll(result.getCommerCarMenus().get(position).getCarSecondMenus().get(index).getVirtualDiagSofts());
            // Filtering uses the search box's current text, so a query typed before the tap still
            // applies to the new entry's software.
            fragment.filterSoftList(result.getCommerCarMenus().get(position).getCarSecondMenus().get(index).getVirtualDiagSofts(), fragment.searchEditText.getText().toString(), new CarIconFragmentForAll.MenuResultListener() {
                @Override
                public final void onSoftsLoaded(final List<MenuVirtualDiagSoft> softs) {
                    // The list and adapter updates are posted to the UI thread because the filter
                    // callback is not assumed to run there.
                    fragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            secondList.clear();
                            secondList.addAll(softs);
                            softAdapter.setNewData(secondList);
                        }
                    });
                }
            });
        } else {
            // Here the list is null or empty; the adapter receives it as is, and secondList keeps
            // its old contents.
            softAdapter.setNewData(result.getCommerCarMenus().get(position).getCarSecondMenus().get(index).getVirtualDiagSofts());
        }
    }

    public OnCarSecondMenuItemClickListener(final CarIconFragmentForAll fragment, final QueryCarMenuResult result, final int position, final TraditionalDiagnosisHDPROAdapter traditionalAdapter, final List selectedList, final CarHDPRO2Adapter softAdapter, final List secondList) {
        this.fragment = fragment;
        this.result = result;
        this.position = position;
        this.traditionalAdapter = traditionalAdapter;
        this.selectedList = selectedList;
        this.softAdapter = softAdapter;
        this.secondList = secondList;
    }
}
