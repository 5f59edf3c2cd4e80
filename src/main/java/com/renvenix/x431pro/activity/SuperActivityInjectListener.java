package com.renvenix.x431pro.activity;

import android.content.Context;

import contextaware.ContextAvailableListener;

public final class SuperActivityInjectListener implements ContextAvailableListener {
    public final Hilt_SuperActivity activity;

    public SuperActivityInjectListener(Hilt_SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_SuperActivity host = this.activity;
        if (host.injected) {
            return;
        }
        host.injected = true;
        ComponentInjector injector = (ComponentInjector) host.getGeneratedComponent();
        SuperActivity superActivity = (SuperActivity) host;
        injector.inject();
    }
}
