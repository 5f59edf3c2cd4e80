/*
 * Static helpers over one private preferences file, which the first call opens and all later reads
 * and writes reuse.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesUtil {
	private static final String SHAREDNAME = "MYSHAREDNAME";
	/**
	 * Cached after first use; each direct call to initPrefs replaces it.
	 */
	public static SharedPreferences prefs;

	public static String getString(Context paramContext, String paramString) {
		if (prefs == null)
			initPrefs(paramContext);

		// A missing key returns null.
		return prefs.getString(paramString, null);
	}

	public static SharedPreferences initPrefs(Context paramContext) {
		prefs = paramContext.getSharedPreferences(SHAREDNAME, Context.MODE_PRIVATE);
		return prefs;
	}

	public static void putString2(Context paramContext, String paramString1, String paramString2) {
		if (prefs == null)
			initPrefs(paramContext);

		// commit writes synchronously and blocks until the value is stored.
		prefs.edit().putString(paramString1, paramString2).commit();
	}

	public static void saveStyle(Context paramContext, String value) {
		if (prefs == null)
			initPrefs(paramContext);

		// The value is stored under the fixed key Style.
		prefs.edit().putString("Style", value).commit();
	}
}
