/*
 * Handles a click on a second-level menu item of one commercial car menu in CarIconFragmentForAll.
 * It makes the clicked item the only checked one, refreshes the menu adapter and refills softList
 * with that item's virtual diagnosis softs. The fragment then filters those softs by the current
 * search text. The filtered result comes back through a MenuResultListener and is copied into
 * filteredSoftList and shown on the UI thread. An item with no softs skips the filter, and the
 * adapter receives the empty or null list directly.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.TraditionalDiagnosisHDPROAdapter;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuResult;

import java.util.List;

public final class SecondMenuItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final CarIconFragmentForAll fragment;
    public final QueryCarMenuResult result;
    public final int index;
    public final TraditionalDiagnosisHDPROAdapter menuAdapter;
    public final List softList;
    public final CarHDPRO2Adapter softAdapter;
    public final List filteredSoftList;

    public SecondMenuItemClickListener(CarIconFragmentForAll fragment, QueryCarMenuResult result, int index, TraditionalDiagnosisHDPROAdapter menuAdapter, List softList, CarHDPRO2Adapter softAdapter, List filteredSoftList) {
        this.fragment = fragment;
        this.result = result;
        this.index = index;
        this.menuAdapter = menuAdapter;
        this.softList = softList;
        this.softAdapter = softAdapter;
        this.filteredSoftList = filteredSoftList;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CarIconFragmentForAll fragment = this.fragment;
        // The search box loses focus, when it exists, before the lists change.
        View search = fragment.searchEditText;
        if (search != null) {
            search.clearFocus();
        }
        QueryCarMenuResult result = this.result;
        // Unchecks every second-level entry of the menu at index, then checks the one at position,
        // so exactly one entry stays checked; position indexes this same list.
        for (int i = 0; i < result.getCommerCarMenus().get(this.index).getCarSecondMenus().size(); i++) {
            result.getCommerCarMenus().get(this.index).getCarSecondMenus().get(i).setChecked(false);
        }
        result.getCommerCarMenus().get(this.index).getCarSecondMenus().get(position).setChecked(true);
        this.menuAdapter.notifyDataSetChanged();
        // Cleared on every click, so after the empty path below it stays empty.
        this.softList.clear();
        if (result.getCommerCarMenus().get(this.index).getCarSecondMenus().get(position).getVirtualDiagSofts() == null || result.getCommerCarMenus().get(this.index).getCarSecondMenus().get(position).getVirtualDiagSofts().size() == 0) {
            this.softAdapter.setNewData(result.getCommerCarMenus().get(this.index).getCarSecondMenus().get(position).getVirtualDiagSofts());
            return;
        }
        // softList holds the full unfiltered softs, while filteredSoftList holds what the adapter
        // shows after filtering.
        this.softList.addAll(result.getCommerCarMenus().get(this.index).getCarSecondMenus().get(position).getVirtualDiagSofts());
        this.fragment.filterSoftList(result.getCommerCarMenus().get(this.index).getCarSecondMenus().get(position).getVirtualDiagSofts(), fragment.searchEditText.getText().toString(), new CarIconFragmentForAll.MenuResultListener() {
            @Override
            public final void onSoftsLoaded(List<MenuVirtualDiagSoft> itemList) {
                // Results are posted to the UI thread before the list and adapter are touched.
                fragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Clear then add, so the list holds only the latest filter result rather
                        // than piling up results.
                        filteredSoftList.clear();
                        filteredSoftList.addAll(itemList);
                        softAdapter.setNewData(filteredSoftList);
                    }
                });
            }
        });
    }
}
