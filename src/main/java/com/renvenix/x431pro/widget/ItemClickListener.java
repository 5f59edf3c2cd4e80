/*
 * Click handler for an ExtensionModulesAdapter row: it takes the row's layout position, looks up
 * the AppFunction at that index in the adapter's SecondItemListCallback, reports its function code
 * through NetworkUtils, then opens it with MainHomeFragment.openFunction.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

import app.util5.NetworkUtils;
import com.renvenix.x431pro.activity.MainHomeFragment;
import com.renvenix.x431pro.activity.SecondItemListCallback;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.function.AppFunction;

public final class ItemClickListener implements View.OnClickListener {
    public final ExtensionModulesAdapter adapter;
    public final ExtensionModulesAdapter.ModuleViewHolder holder;

    public ItemClickListener(ExtensionModulesAdapter adapter, ExtensionModulesAdapter.ModuleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // The layout position must index the same list held in callback.items, so the adapter's
        // displayed rows and that list have to stay in step.
        int pos = this.holder.getLayoutPosition();
        ExtensionModulesAdapter.ModuleClickListener listener = this.adapter.clickListener;
        View itemView = this.holder.itemView;
        // The adapter's clickListener must be a SecondItemListCallback; any other implementation
        // makes this cast throw ClassCastException.
        SecondItemListCallback callback = (SecondItemListCallback) listener;
        NetworkUtils.reportFunctionClick(callback.holder.mContext, ((AppFunction) callback.items.get(pos)).getFunctionCode());
        MainHomeFragment.openFunction(callback.holder, (AppFunction) callback.items.get(pos));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
