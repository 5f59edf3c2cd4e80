/*
 * Long-press handler for VLayoutModulesAdapter tiles. It requires the adapter's listener to be
 * non-null, then returns true to mark the long press as consumed.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

import java.util.Objects;

public final class FunctionItemLongClickListener implements View.OnLongClickListener {
    public final VLayoutModulesAdapter adapter;
    public final VLayoutModulesAdapter.VLayoutModuleViewHolder holder;

    public FunctionItemLongClickListener(VLayoutModulesAdapter vLayoutModulesAdapter, VLayoutModulesAdapter.VLayoutModuleViewHolder vLayoutModuleViewHolder) {
        this.adapter = vLayoutModulesAdapter;
        this.holder = vLayoutModuleViewHolder;
    }

    @Override
    public final boolean onLongClick(View v) {
        this.holder.getLayoutPosition();
        // Throws NullPointerException if the adapter's listener has been cleared since the tile
        // was bound.
        Objects.requireNonNull(this.adapter.listener);
        return true;
    }
}
