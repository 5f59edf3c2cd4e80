package com.renvenix.x431pro.widget;

import android.view.View;

import device.DeviceUtils;
import app.function.AppFunction;

import com.renvenix.x431pro.activity.FunctionHomeFragment;
import com.renvenix.x431pro.activity.HomeModuleClickHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Opens the function shown on the clicked tile and records the click first.
 */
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
        // The position is read at click time, so it reflects moves made since the bind.
        int layoutPosition = this.holder.getLayoutPosition();
        VLayoutModulesAdapter.VLayoutModuleListener listener = this.adapter.listener;
        // The adapter's listener must be a HomeModuleClickHandler, or this cast throws
        // ClassCastException.
        HomeModuleClickHandler handler = (HomeModuleClickHandler) listener;
        // Uses the handler's functions list, not the adapter's, so both lists must share the same
        // order.
        DeviceUtils.recordFunctionClick(handler.fragment.mContext, ((AppFunction) handler.functions.get(layoutPosition)).getFunctionCode());
        FunctionHomeFragment.openFunction(handler.fragment, (AppFunction) handler.functions.get(layoutPosition));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
