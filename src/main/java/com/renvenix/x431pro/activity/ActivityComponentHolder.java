package com.renvenix.x431pro.activity;

import androidx.fragment.app.Fragment;

public final class ActivityComponentHolder implements y40.c_2 {
    /**
     * Not set by the constructor, so it stays null until a caller assigns it.
     */
    public Fragment fragment;
    public final AdasComponent component;
    public final ActivityComponentModule module;
    public final AdasModuleProvider factory;

    public ActivityComponentHolder(AdasComponent component, ActivityComponentModule module, AdasModuleProvider factory) {
        this.component = component;
        this.module = module;
        this.factory = factory;
    }
}
