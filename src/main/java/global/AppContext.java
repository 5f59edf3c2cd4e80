package global;

import android.content.Context;

import app.util5.PathUtils;

import com.renvenix.x431pro.activity.GDApplication;

/** The application's context and its folder name on the storage, for code without a context. */
public final class AppContext {
    private AppContext() {
    }

    /** The application context (set once the application has started). */
    public static Context context = GDApplication.appContext;

    /** The app's folder under the storage root, with a leading separator. */
    public static String appFolder = "/" + PathUtils.packageName;

    /** The file servers holding the users' pictures (China, overseas); unset, the built-in hosts are used. */
    public static String fileHost;
    public static String alternateFileHost;
}
