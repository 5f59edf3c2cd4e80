/*
 * Context-available listener that runs the Hilt component's injection for the activity at most
 * once.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SuperActivityInjectListener implements OnContextAvailableListener {
    public final Hilt_SuperActivity activity;

    public SuperActivityInjectListener(Hilt_SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        Hilt_SuperActivity host = this.activity;
        // The injected flag makes every later callback return early.
        if (host.injected) {
            return;
        }
        host.injected = true;
        // generatedComponent must return a ComponentInjector, or this cast fails.
        ComponentInjector injector = (ComponentInjector) host.generatedComponent();
        SuperActivity superActivity = (SuperActivity) host;
        injector.inject();
    }
}
