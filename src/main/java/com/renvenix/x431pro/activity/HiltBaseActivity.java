/*
 * Abstract type that gathers the Dagger Hilt activity component and entry-point interfaces,
 * together with ComponentInjector and ResultCallback, into one base that declares no members.
 */
package com.renvenix.x431pro.activity;

import adas.ui.ResultCallback;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class HiltBaseActivity
        implements ActivityComponent, ComponentInjector, ResultCallback, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
