/*
 * Long-click handler for ExtensionModulesAdapter rows that consumes every long press by returning
 * true.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final ExtensionModulesAdapter adapter;
    public final ExtensionModulesAdapter.ModuleViewHolder holder;

    public ItemLongClickListener(ExtensionModulesAdapter adapter, ExtensionModulesAdapter.ModuleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        int pos = this.holder.getLayoutPosition();
        ExtensionModulesAdapter.ModuleClickListener listener = this.adapter.clickListener;
        View itemView = this.holder.itemView;
        // Returning true tells the view system the long press was handled, so releasing the finger
        // does not also fire the row's click listener.
        return true;
    }
}
