package com.renvenix.x431pro.activity;

public final class ComponentStore implements y40.d_2 {
    public final AdasComponent component;
    public final ActivityComponentModule module;
    /**
     * Not set by the constructor, so it stays null until a caller assigns it.
     */
    public androidx.lifecycle.f0_2 viewModelStore;

    public ComponentStore(AdasComponent component, ActivityComponentModule module) {
        this.component = component;
        this.module = module;
    }
}
