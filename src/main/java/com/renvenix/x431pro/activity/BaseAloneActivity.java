/*
 * Base for standalone activities. It applies the theme and runs app initialization before the
 * superclass onCreate, then sets the screen orientation and, on Android 8.0 and later, excludes
 * the window from autofill.
 */
package com.renvenix.x431pro.activity;

import android.os.Build;
import android.os.Bundle;

import app.common.ThemeUtils;

public class BaseAloneActivity extends SuperActivity {
    @Override
    public void onCreate(Bundle bundle) {
        ThemeUtils.applyTheme(this);
        startup.AppInitializer.init(this);
        super.onCreate(bundle);
        app.reset.AppUtils.applyScreenOrientation(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWindow().getDecorView().setImportantForAutofill(8);
        }
    }

    /**
     * Not calling super means no view or fragment state is saved for restore.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }
}
