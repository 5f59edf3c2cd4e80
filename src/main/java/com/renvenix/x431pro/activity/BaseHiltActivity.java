/*
 * Hilt application base that creates its dependency component on first request and injects the
 * GDApplication subclass once, before the base onCreate runs.
 */
package com.renvenix.x431pro.activity;

import base.BaseApplication;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseHiltActivity extends BaseApplication implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager hiltManager;
    public boolean injected = false;

    public BaseHiltActivity() {
        // The supplier runs only when the component is first requested, and builds an
        // AdasComponent bound to this application as its context.
        this.hiltManager = new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
                return new AdasComponent(new ApplicationContextModule(BaseHiltActivity.this));
            }
        });
    }

    @Override
    public void onCreate() {
        // The injected flag limits injection to one pass. Injecting before super.onCreate lets the
        // base startup see the injected fields. The cast requires this instance to be a
        // GDApplication.
        if (!this.injected) {
            this.injected = true;
            GDApplication_GeneratedInjector injector = (GDApplication_GeneratedInjector) this.hiltManager.generatedComponent();
            GDApplication application = (GDApplication) this;
            injector.injectGDApplication(application);
        }
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return this.hiltManager.generatedComponent();
    }
}
