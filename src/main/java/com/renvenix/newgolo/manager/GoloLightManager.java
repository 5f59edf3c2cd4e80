package com.renvenix.newgolo.manager;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceHelper;

/**
 * The golo light session of the signed-in user (token and user id kept in the preferences);
 * release ends it when the user logs out or the app exits.
 */
public final class GoloLightManager {
    private GoloLightManager() {
    }

    public static void release() {
        if (GDApplication.appContext == null) {
            return;
        }
        PreferenceHelper prefs = PreferenceHelper.getInstance(GDApplication.appContext);
        prefs.putString("golo_token", "");
        prefs.putString("golo_user_id", "");
    }
}
