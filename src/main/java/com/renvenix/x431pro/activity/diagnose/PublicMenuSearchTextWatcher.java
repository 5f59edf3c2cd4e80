package com.renvenix.x431pro.activity.diagnose;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.adapter.PublicCarMenuAdapter;
import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;

import java.util.Collections;
import java.util.List;

import androidx.appcompat.app.v_2;
import app.dialog.LoadingDialog;
import logging.Logger2;

public final class PublicMenuSearchTextWatcher implements TextWatcher {
    public final CarIconFragmentForPublicMenu menu;
    public final List softList;
    public final List filteredList;
    public final PublicCarMenuAdapter softAdapter;

    public PublicMenuSearchTextWatcher(CarIconFragmentForPublicMenu menu, List softList, List filteredList, PublicCarMenuAdapter softAdapter) {
        this.menu = menu;
        this.softList = softList;
        this.filteredList = filteredList;
        this.softAdapter = softAdapter;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        menu.filterSoftList(softList, s.toString(), new CarIconFragmentForPublicMenu.SoftFilterCallback() {
            @Override
            public void onFiltered(List<QueryCarMenuInfoByFunctionId.DataBean.AppFunctionMenuListBean.SecondMenuListDTOBean.DiagSoftListBean> diagSoftList) {
                if (v_2.isNull(menu.getActivity())) {
                    Logger2.warn("getActivity()...NULL");

                    LoadingDialog.dismissCurrent(menu.mContext);
                    return;
                }
                menu.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filteredList.clear();
                        filteredList.addAll(diagSoftList);
                        Collections.sort(filteredList);
                        softAdapter.setNewData(filteredList);
                    }
                });
            }
        });
    }
}
