/*
 * Puts a filtered list of diagnostic software entries into the menu adapter. It clears the shared
 * list, refills it, sorts it by natural order and hands it to the adapter inside runOnUiThread. A
 * fragment without an activity gets no update, only a closed loading dialog.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;

import java.util.Collections;
import java.util.List;

import app.dialog.LoadingDialog;
import logging.Logger2;

public final class MenuSortCallbackL implements CarIconFragmentForPublicMenu.SoftFilterCallback {
    public final CarIconFragmentForPublicMenu fragment;
    /**
     * Caller-owned list that is rewritten in place rather than replaced, so references held
     * elsewhere stay current.
     */
    public final List menuList;
    public final PublicCarMenuAdapter adapter;

    public MenuSortCallbackL(CarIconFragmentForPublicMenu carIconFragmentForPublicMenu, List list, PublicCarMenuAdapter publicCarMenuAdapter) {
        this.fragment = carIconFragmentForPublicMenu;
        this.menuList = list;
        this.adapter = publicCarMenuAdapter;
    }

    @Override
    public final void onFiltered(final List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> list) {
        if (androidx.appcompat.app.v_2.isNull(this.fragment.getActivity())) {
            Logger2.w("getActivity()...NULL");
            LoadingDialog.dismissCurrent(this.fragment.mContext);
        } else {
            // Posting to the activity lands the list change and adapter refresh on the UI thread,
            // whatever thread delivers the filter result.
            this.fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    MenuSortCallbackL.this.menuList.clear();
                    MenuSortCallbackL.this.menuList.addAll(list);
                    Collections.sort(MenuSortCallbackL.this.menuList);
                    MenuSortCallbackL.this.adapter.setNewData(MenuSortCallbackL.this.menuList);
                }
            });
        }
    }
}
