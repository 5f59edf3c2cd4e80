package com.renvenix.x431pro.activity;

import adas.ResultCallback;
import generated.GeneratedComponent;
import viewmodel.ViewModelFactories;

/**
 * Abstract type that only combines the injection, result and entry-point interfaces; it declares
 * no members.
 */
public abstract class HiltBaseActivity
        implements ActivityInjector, ResultCallback, ViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.f_2.a_2, GeneratedComponent {
}
