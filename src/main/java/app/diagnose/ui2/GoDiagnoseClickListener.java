/*
 * Handles the go-diagnose button of the item dialog built by SoftItemClickListener. It closes the
 * dialog and hides the reset fragment's hint. It then sets the fragment's selectedItem from the
 * chosen list entry through a JSON round trip and fills the fragment's result grid with that
 * entry's menu items. The grid uses the parent listener's span count and passes item taps to
 * VirSoftItemClickListener, which indexes the same list built here.
 */
package app.diagnose.ui2;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvenix.x431.R;
import com.renvenix.x431pro.adapter.CarHDPRO2Adapter;
import com.renvenix.x431pro.module.mine.model.MenuVirtualDiagSoft;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import abbi.io.abbisdk.c0_2;
import app.dialog.MessageDialog;
import app.net2.OtherSoftItem;
import app.util5.StringUtils;

public final class GoDiagnoseClickListener implements View.OnClickListener {

    public final SoftItemClickListener parent;
    public final MessageDialog dialog;
    /**
     * Position of the chosen entry in the fragment's itemList, as passed in by
     * SoftItemClickListener.
     */
    public final int index;

    public GoDiagnoseClickListener(SoftItemClickListener parent, MessageDialog dialog, int index) {
        this.parent = parent;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        parent.fragment.hintView.setVisibility(View.GONE);
        List<MenuVirtualDiagSoft> softList = new ArrayList<>();
        // The entry is written to JSON and parsed back, so selectedItem is an OtherSoftItem built
        // from the entry's serialized fields.
        String jsonXml = new Gson().toJson(parent.fragment.itemList.get(index));
        parent.fragment.selectedItem = c0_2.fromJson(jsonXml, OtherSoftItem.class);
        // An empty menu list leaves softList empty, and the grid then shows the no-data empty view
        // set below.
        if (!StringUtils.isEmpty(parent.fragment.itemList.get(index).menuItems)) {
            softList.addAll(parent.fragment.itemList.get(index).menuItems);
        }
        parent.fragment.resultRecycler.setVisibility(View.VISIBLE);
        BaseQuickAdapter<MenuVirtualDiagSoft, BaseViewHolder> adapter = new CarHDPRO2Adapter(R.layout.diagnose_caricon_item_glide, softList, parent.fragment.mContext, false);
        parent.fragment.resultRecycler.setLayoutManager(new GridLayoutManager(parent.fragment.mContext, parent.spanCount));
        parent.fragment.resultRecycler.setAdapter(adapter);
        adapter.setNewData(softList);
        adapter.setEmptyView(parent.fragment.getActivity().getLayoutInflater().inflate(R.layout.no_data, null, false));
        // The listener gets the same softList that the adapter shows, so tapped positions line up
        // with grid cells.
        adapter.setOnItemClickListener(new VirSoftItemClickListener(this, softList));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
