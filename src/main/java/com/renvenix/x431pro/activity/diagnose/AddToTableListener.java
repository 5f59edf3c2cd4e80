/*
 * Handles a tap on an entry in one menu group: it first brings back the search box, then updates
 * the menu's selection or visibility, and then loads the entry's diagnostic software into the
 * software list. At level 1 exactly one entry in the group ends up checked. At any other level the
 * group's first-level view is hidden and its second-level view is shown. The caller's softList and
 * filteredList are changed in place. Filtering runs through the fragment and comes back by
 * callback, so the sorted result is put into the adapter on the UI thread.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.PublicMenuAdapter;
import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;

import java.util.Collections;
import java.util.List;

import androidx.appcompat.app.v_2;
import app.dialog.LoadingDialog;
import logging.Logger2;

/**
 * All eight fields are captured when the listener is built, so every tap works on the same group
 * index, menu data and caller-owned lists.
 */
public final class AddToTableListener implements BaseQuickAdapter.OnItemClickListener {
    public final CarIconFragmentForPublicMenu menu;
    public final int level;
    public final QueryCarMenuInfoByFunctionId queryInfo;
    public final int groupIndex;
    public final PublicMenuAdapter menuAdapter;
    public final List softList;
    public final PublicCarMenuAdapter softAdapter;
    public final List filteredList;

    public AddToTableListener(CarIconFragmentForPublicMenu menu, int level, QueryCarMenuInfoByFunctionId queryInfo, int groupIndex, PublicMenuAdapter menuAdapter, List softList, PublicCarMenuAdapter softAdapter, List filteredList) {
        this.menu = menu;
        this.level = level;
        this.queryInfo = queryInfo;
        this.groupIndex = groupIndex;
        this.menuAdapter = menuAdapter;
        this.softList = softList;
        this.softAdapter = softAdapter;
        this.filteredList = filteredList;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The box is made visible and unfocused here, and its current text is used below as the
        // filter query.
        if (menu.searchEdit != null) {
            menu.searchEdit.setVisibility(View.VISIBLE);
            menu.searchEdit.clearFocus();
        }
        // Single selection: every entry in the group is unchecked, then the tapped one is checked.
        // With three entries and a tap at position 2 the flags become false, false, true.
        if (level == 1) {
            for (int i = 0; i < queryInfo.getData().getAppFunctionMenuList().get(groupIndex).getSecondMenuListDTO().size(); i++) {
                queryInfo.getData().getAppFunctionMenuList().get(groupIndex).getSecondMenuListDTO().get(i).setChecked(false);
            }
            queryInfo.getData().getAppFunctionMenuList().get(groupIndex).getSecondMenuListDTO().get(position).setChecked(true);
        } else {
            Logger2.warn("");
            // The checked flags are left alone in this branch; only the group's two views swap
            // visibility.
            menu.firstLevelAdapters.get(groupIndex).setVisibility(View.GONE);
            menu.secondLevelAdapters.get(groupIndex).setVisibility(View.VISIBLE);
        }
        // The refresh comes after the checked flags change so the menu shows the new selection.
        menuAdapter.notifyDataSetChanged();
        // softList is emptied before any refill, so when the entry has no software it stays empty.
        softList.clear();
        // A null list and an empty list both take the else branch.
        if (queryInfo.getData().getAppFunctionMenuList().get(groupIndex).getSecondMenuListDTO().get(position).getDiagSoftList() != null
                && queryInfo.getData().getAppFunctionMenuList().get(groupIndex).getSecondMenuListDTO().get(position).getDiagSoftList().size() != 0) {
            softList.addAll(queryInfo.getData().getAppFunctionMenuList().get(groupIndex).getSecondMenuListDTO().get(position).getDiagSoftList());
            // The unfiltered software goes into softList, while the filtered copy arrives later
            // through onFiltered.
            menu.filterSoftList(queryInfo.getData().getAppFunctionMenuList().get(groupIndex).getSecondMenuListDTO().get(position).getDiagSoftList(),
                    menu.searchEdit.getText().toString(), new CarIconFragmentForPublicMenu.SoftFilterCallback() {
                @Override
                public void onFiltered(List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> diagSoftList) {
                    // When the fragment is no longer attached to an activity, the loading dialog
                    // is closed and the result is dropped.
                    if (v_2.isNull(menu.getActivity())) {
                        Logger2.warn("getActivity()...NULL");

                        LoadingDialog.dismissCurrent(menu.mContext);
                        return;
                    }
                    menu.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing before adding means filteredList holds only the newest
                            // result; the sort uses the elements' natural ordering.
                            filteredList.clear();
                            filteredList.addAll(diagSoftList);
                            Collections.sort(filteredList);
                            softAdapter.setNewData(filteredList);
                        }
                    });
                }
            });
        } else {
            // The adapter gets the entry's own list here, which may be null or empty.
            softAdapter.setNewData(queryInfo.getData().getAppFunctionMenuList().get(groupIndex).getSecondMenuListDTO().get(position).getDiagSoftList());
        }
    }
}
