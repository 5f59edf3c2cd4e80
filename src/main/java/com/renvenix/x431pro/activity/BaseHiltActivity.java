package com.renvenix.x431pro.activity;

import base.BaseApplication;
import component.ComponentProvider;
import dagger.hilt.android.internal.managers.d_2;
import dagger.hilt.android.internal.managers.e_2;

public abstract class BaseHiltActivity extends BaseApplication implements ComponentProvider {
    public final d_2 hiltManager;
    public boolean injected = false;

    public BaseHiltActivity() {
        this.hiltManager = new d_2(new e_2() {
        });
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            ActionCallback injector = (ActionCallback) this.hiltManager.T();
            GDApplication application = (GDApplication) this;
            injector.injectGDApplication();
        }
        super.onCreate();
    }

    @Override
    public final Object getGeneratedComponent() {
        return this.hiltManager.T();
    }
}
