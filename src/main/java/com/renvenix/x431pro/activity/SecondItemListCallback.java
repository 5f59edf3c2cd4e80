/*
 * Click listener for ExtensionModulesAdapter modules that holds the MainHomeFragment and module
 * list it was created with, and declares no methods.
 */
package com.renvenix.x431pro.activity;

import com.renvenix.x431pro.widget.ExtensionModulesAdapter;

import java.util.List;

public final class SecondItemListCallback implements ExtensionModulesAdapter.ModuleClickListener {
    public final MainHomeFragment holder;
    public final List items;

    public SecondItemListCallback(MainHomeFragment holder, List items) {
        this.holder = holder;
        this.items = items;
    }
}
