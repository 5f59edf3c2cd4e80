/*
 * Builder for the fragment-level Hilt component. fragment() records the fragment and returns the
 * same builder so calls can be chained, and build() then wraps the stored factory in a
 * ViewModelHolder.
 */
package com.renvenix.x431pro.activity;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

public final class ActivityComponentHolder implements FragmentComponentBuilder {
    public Fragment fragment;
    public final AdasComponent component;
    public final ActivityComponentModule module;
    public final AdasModuleProvider factory;

    public ActivityComponentHolder(AdasComponent component, ActivityComponentModule module, AdasModuleProvider factory) {
        this.component = component;
        this.module = module;
        this.factory = factory;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        // Only the latest fragment passed is kept, and a second call replaces the first.
        this.fragment = fragment;
        return this;
    }

    /** Each call builds a new fragment component on this activity component. */
    @Override
    public FragmentComponent build() {
        return new ViewModelHolder(factory);
    }
}
