/*
 * Runs when the user confirms the go-diagnose dialog: it hides the fragment's second grid and
 * fills the reset-item grid with the chosen soft item's menu entries. It reaches the fragment, its
 * pendingItems and the span count through the CarIconItemClickListener that created it, and its
 * stored position indexes pendingItems. Taps on the new grid go to VirSoftItemClickListener, which
 * gets the same list the adapter shows, so a tapped position maps to the same entry.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.R;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import abbi.io.abbisdk.c0_2;
import app.dialog.MessageDialog;
import app.net2.OtherSoftItem;
import app.util5.StringUtils;

public final class VirSoftConfirmClickListener implements View.OnClickListener {
    public final CarIconItemClickListener itemClickListener;
    public final MessageDialog dialog;
    public final int position;

    public VirSoftConfirmClickListener(CarIconItemClickListener carIconItemClickListener, MessageDialog messageDialog, int i) {
        this.itemClickListener = carIconItemClickListener;
        this.dialog = messageDialog;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        this.dialog.dismiss();
        // 8 is View.GONE, so the second grid leaves the layout before the reset-item grid is made
        // visible.
        this.itemClickListener.fragment.recyclerViewSecond.setVisibility(8);
        ArrayList<MenuVirtualDiagSoft> arrayList = new ArrayList<>();
        // currentSoftItem is set from a Gson serialization of the pending item that is parsed back
        // as an OtherSoftItem, rather than by storing the list element itself.
        this.itemClickListener.fragment.currentSoftItem = (OtherSoftItem) c0_2.fromJson(new Gson().toJson(this.itemClickListener.fragment.pendingItems.get(this.position)), OtherSoftItem.class);
        // When menuItems is empty the list stays empty and the adapter shows the no_data view set
        // below.
        if (!StringUtils.isEmpty(((OtherSoftItem) this.itemClickListener.fragment.pendingItems.get(this.position)).menuItems)) {
            arrayList.addAll(((OtherSoftItem) this.itemClickListener.fragment.pendingItems.get(this.position)).menuItems);
        }
        this.itemClickListener.fragment.resetItemRecyclerView = (RecyclerView) this.itemClickListener.fragment.rootView.findViewById(R.id.rv_reset_item);
        this.itemClickListener.fragment.resetItemRecyclerView.setVisibility(0);
        BaseQuickAdapter<MenuVirtualDiagSoft, BaseViewHolder> carHDPRO2Adapter = new CarHDPRO2Adapter(R.layout.diagnose_caricon_item_glide, arrayList, this.itemClickListener.fragment.mContext, false);
        // The column count comes from the item listener, so a spanCount of 4 lays the entries out
        // four per row.
        this.itemClickListener.fragment.resetItemRecyclerView.setLayoutManager(new GridLayoutManager(this.itemClickListener.fragment.mContext, this.itemClickListener.spanCount));
        this.itemClickListener.fragment.resetItemRecyclerView.setAdapter(carHDPRO2Adapter);
        carHDPRO2Adapter.setNewData(arrayList);
        carHDPRO2Adapter.setEmptyView(this.itemClickListener.fragment.getActivity().getLayoutInflater().inflate(R.layout.no_data, null, false));
        carHDPRO2Adapter.setOnItemClickListener(new VirSoftItemClickListener(this, arrayList));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
