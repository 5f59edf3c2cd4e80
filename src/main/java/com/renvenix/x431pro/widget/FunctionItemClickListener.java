/*
 * Click handler for a VLayoutModulesAdapter tile. It reads the holder's current layout position
 * and takes the AppFunction at that index from the item list of the adapter's listener. It reports
 * that function's code, then opens the function through MainHomeFragment.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

import app.util5.NetworkUtils;
import app.function.AppFunction;

import com.renvenix.x431pro.activity.ItemListCallback;
import com.renvenix.x431pro.activity.MainHomeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FunctionItemClickListener implements View.OnClickListener {
    public final VLayoutModulesAdapter adapter;
    public final VLayoutModulesAdapter.VLayoutModuleViewHolder holder;

    public FunctionItemClickListener(VLayoutModulesAdapter vLayoutModulesAdapter, VLayoutModulesAdapter.VLayoutModuleViewHolder vLayoutModuleViewHolder) {
        this.adapter = vLayoutModulesAdapter;
        this.holder = vLayoutModuleViewHolder;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // Position is read at click time rather than at bind time, so it follows the tile after
        // items move.
        int layoutPosition = this.holder.getLayoutPosition();
        VLayoutModulesAdapter.VLayoutModuleListener listener = this.adapter.listener;
        // The adapter's listener must be an ItemListCallback, or this cast throws
        // ClassCastException.
        ItemListCallback handler = (ItemListCallback) listener;
        // Items come from the callback's own list, not from adapter.functions, so both lists must
        // share order for the click to match the shown tile; the report is sent before the
        // function opens.
        NetworkUtils.reportFunctionClick(handler.holder.mContext, ((AppFunction) handler.items.get(layoutPosition)).getFunctionCode());
        MainHomeFragment.openFunction(handler.holder, (AppFunction) handler.items.get(layoutPosition));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
