package provider;

import com.renvenix.x431pro.activity.GDApplication;

/** The authority of the content provider that shares the app's SharedPreferences. */
public final class Authorities {
    public static String get() {
        return GDApplication.appContext.getPackageName() + ".sharedpreferences";
    }
}
