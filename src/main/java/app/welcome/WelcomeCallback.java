/*
 * Holds a welcome activity reference as a PreferenceStore.Callback and declares no methods of its
 * own.
 */
package app.welcome;

import com.renvenix.x431.WelcomeActivity;

import prefs.PreferenceStore;

public final class WelcomeCallback implements PreferenceStore.Callback {
    public final WelcomeActivity activity;

    public WelcomeCallback(WelcomeActivity activity) {
        this.activity = activity;
    }
}
