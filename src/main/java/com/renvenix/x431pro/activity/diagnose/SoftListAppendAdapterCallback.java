/*
 * Listener that appends each loaded batch of software to a shared list and hands the whole list to
 * the adapter, so batches pile up instead of replacing each other.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;

import java.util.List;

public final class SoftListAppendAdapterCallback implements CarIconFragmentForAll.MenuResultListener {
    public final List softList;
    public final CarHDPRO2Adapter adapter;

    public SoftListAppendAdapterCallback(final List list, final CarHDPRO2Adapter CarHDPRO2Adapter) {
        this.softList = list;
        this.adapter = CarHDPRO2Adapter;
    }

    @Override
    public final void onSoftsLoaded(final List<MenuVirtualDiagSoft> softs) {
        // Nothing clears the list here, so a caller must empty it before a fresh load.
        softList.addAll(softs);
        adapter.setNewData(softList);
    }
}
