/*
 * Fragment component that forwards requests for Hilt's view-model factory-factory to the provider
 * it wraps; onRelease does nothing.
 */
package com.renvenix.x431pro.activity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class ViewModelHolder extends GpsCallback {
    public final AdasModuleProvider holder;

    public ViewModelHolder(AdasModuleProvider holder) {
        this.holder = holder;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return holder.getHiltInternalFactoryFactory();
    }
}
