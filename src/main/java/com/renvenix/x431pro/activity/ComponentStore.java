/*
 * Builder for the view-model-level Hilt component. The two setters store their arguments and
 * return this so they can be chained, and build() creates an AdasModuleFactory that holds the ADAS
 * model providers.
 */
package com.renvenix.x431pro.activity;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ComponentStore implements ViewModelComponentBuilder {
    public final AdasComponent component;
    public final ActivityComponentModule module;
    public SavedStateHandle viewModelStore;
    public ViewModelLifecycle viewModelLifecycle;

    public ComponentStore(AdasComponent component, ActivityComponentModule module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.viewModelStore = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = lifecycle;
        return this;
    }

    /** Each call builds a new view-model component with the providers of the ADAS models. */
    @Override
    public ViewModelComponent build() {
        // Every factory built here reaches the same cached repository through component.adasModel.
        return new AdasModuleFactory(component, module);
    }
}
