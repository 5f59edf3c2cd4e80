/*
 * Module listener for VLayoutModulesAdapter that keeps the MainHomeFragment and the item list it
 * was built with, and declares no methods.
 */
package com.renvenix.x431pro.activity;

import com.renvenix.x431pro.widget.VLayoutModulesAdapter;

import java.util.List;

public final class ItemListCallback implements VLayoutModulesAdapter.VLayoutModuleListener {
    public final MainHomeFragment holder;
    public final List items;

    public ItemListCallback(MainHomeFragment holder, List items) {
        this.holder = holder;
        this.items = items;
    }
}
