/*
 * Handles the fragment's "database loaded" callback. It shows the loading indicator on the UI
 * thread, then starts a background CarMenuFilterTask over the fragment's menuInfo. A
 * MenuBuilderCallback linked back to this object receives the task's result. onMenuDataReady does
 * nothing here.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId;

import app.dialog.LoadingDialog;

import app.diagnose.ui2.ShowLoadingRunnable;

import logging.Logger2;

import androidx.appcompat.app.v_2;

public final class DbLoadCallback implements CarIconFragmentForPublicMenu.MenuLoadCallback {
    public final CarIconFragmentForPublicMenu fragment;
    /**
     * Column count that MenuBuilderCallback later reads through this object for its
     * GridLayoutManagers.
     */
    public final int spanCount;

    @Override
    public final void onDbLoaded() {
        Logger2.log("DBcar数据库 加载完成，使用频率配对中...");
        // When this check on getActivity() passes, only the loading dialog is dismissed and no
        // thread is started.
        if (v_2.isNull(this.fragment.getActivity())) {
            Logger2.log("getActivity()...NULL");
            LoadingDialog.dismissCurrent(this.fragment.mContext);
            return;
        }
        this.fragment.getActivity().runOnUiThread(new ShowLoadingRunnable(this));
        new Thread(new CarMenuFilterTask(this.fragment, this.fragment.menuInfo, new MenuBuilderCallback(this))).start();
    }

    public DbLoadCallback(CarIconFragmentForPublicMenu fragment, int i) {
        this.fragment = fragment;
        this.spanCount = i;
    }

    @Override
    public final void onMenuDataReady(QueryCarMenuInfoByFunctionId queryCarMenuInfoByFunctionId) {
    }
}
