package chat.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.x431pro.activity.GDApplication;

/**
 * What is kept of the vehicle whose software was downloaded last (e.g. "carName"), in its own
 * preferences file.
 */
public final class CarPrefs {
    public static final String FILE = "car_download";
    private static CarPrefs instance;
    public final SharedPreferences prefs;

    private CarPrefs(Context context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static CarPrefs getInstance() {
        if (instance == null) {
            instance = new CarPrefs(GDApplication.appContext);
        }
        return instance;
    }
}
