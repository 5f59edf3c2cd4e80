package com.renvenix.x431pro.activity;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.Map;

/**
 * View-model component of the Hilt graph (Hilt's ViewModelC), built per view model by
 * ComponentStore; AdasModuleFactory implements it with the providers of the ADAS models.
 */
public abstract class BaseLifecycleActivity implements ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

    /** No view model of the program takes assisted arguments. */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }
}
