package com.renvenix.x431pro.activity;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Fragment component of the Hilt graph (Hilt's FragmentC), built per fragment by
 * ActivityComponentHolder; ViewModelHolder implements it.
 */
public abstract class GpsCallback implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent {
    /** Injects an ADAS fragment; the fragment has no injected fields. */
    public abstract void onRelease();
}
