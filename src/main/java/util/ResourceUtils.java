package util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * String resources by name and in a given language.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** The id of the string resource of that name (car names are named by software id); 0 if none. */
    public static int getStringId(String name, Context context) {
        if (name == null || context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /** The string in the given language. */
    public static String getLocalizedString(Locale locale, int resId, Context context) {
        Configuration cfg = new Configuration(context.getResources().getConfiguration());
        cfg.setLocale(locale);
        return context.createConfigurationContext(cfg).getString(resId);
    }

    /** The T-Auto style of the car list (a product variant); not in the default build. */
    public static boolean isTAutoStyle() {
        return false;
    }
}
