/*
 * Base class for ADASActivity that lazily creates one ActivityComponentManager per instance and
 * registers ADASActivityInjector to run once a context is available. generatedComponent uses
 * double-checked locking on componentLock with a volatile field, so concurrent first callers share
 * a single manager. The default ViewModel factory is Hilt's activity factory wrapped around the
 * AppCompat default.
 */
package com.belvorix.adas;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import adas.ui.ADASActivityInjector;

public abstract class Hilt_ADASActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;

    public final Object componentLock;

    public boolean injected;

    public Hilt_ADASActivity() {
        componentLock = new Object();
        injected = false;
        addOnContextAvailableListener(new ADASActivityInjector(this));
    }

    @Override
    public final Object generatedComponent() {
        // The second null check inside the lock stops a thread that waited on componentLock from
        // replacing a manager another thread has just created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
