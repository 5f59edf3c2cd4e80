package com.renvenix.x431pro.activity;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Activity依赖图持有者
 * 持有应用级组件实例
 */
public final class ActivityGraphHolder implements ActivityRetainedComponentBuilder {
    /**
     * Keeps the app-level component reachable through the retained builder.
     */
    public final AdasComponent component;

    /**
     * 构造方法
     * @param component 应用级组件实例
     */
    public ActivityGraphHolder(AdasComponent component) {
        this.component = component;
    }

    /** Holder of the activity's SavedStateHandle; nothing in this graph uses it. */
    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        this.savedStateHandleHolder = holder;
        return this;
    }

    /** Each call builds a new activity-retained component on the app-level component. */
    @Override
    public ActivityRetainedComponent build() {
        return new ActivityComponentModule(component);
    }
}
