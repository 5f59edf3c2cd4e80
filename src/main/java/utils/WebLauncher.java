package utils;

import android.content.Context;

import prefs.PreferenceHelper;

/**
 * The official website the home page offers (title and address, which depend on the region): kept
 * in the preferences "official_website_title" and "official_website_url" for the page that opens it.
 */
public final class WebLauncher {
    private WebLauncher() {
    }

    public static void openUrl(Context context, String title, String url) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        prefs.putString("official_website_title", title);
        prefs.putString("official_website_url", url);
    }
}
