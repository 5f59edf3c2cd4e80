package com.renvenix.x431pro.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import app.net2.OtherSoftItem;

/**
 * Tile click of the HD Pro "more" list: the tile's title resource names the function, as in the
 * other home grids.
 */
public final class MoreItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final HomeFragment2 host;
    public final List items;

    public MoreItemClickListener(HomeFragment2 host, List items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        host.handleGridClick(((OtherSoftItem) items.get(position)).titleRes);
    }
}
