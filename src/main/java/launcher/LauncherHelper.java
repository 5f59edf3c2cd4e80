package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Back key on the home page of the builds where the program is the device's home screen (the
 * diagnose edition): the program is not closed, the device's launcher screen is shown instead.
 */
public final class LauncherHelper {
    /** The home page asks with this page number (HomePageActivityNew.onKeyDown). */
    public static final int PAGE_HOME = 3;

    private static LauncherHelper instance;

    public final Context context;

    private LauncherHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LauncherHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LauncherHelper(context);
        }
        return instance;
    }

    public void handleBack(int page) {
        if (page != PAGE_HOME) {
            return;
        }
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (home.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(home);
        }
    }
}
