package app.imdata;

import android.content.Context;

import app.renromex.CarBrandHelper;

import prefs.PreferenceHelper;

/** The address of a user's face picture (the thumbnail on the server of the user's region). */
public final class HeadUrlHelper {
    private HeadUrlHelper() {
    }

    public static String getHeadUrl(Context context, String userId) {
        String country = PreferenceHelper.getInstance(context).getString("current_country", "CN");
        return CarBrandHelper.buildThumbUrl(userId, null, "CN".equalsIgnoreCase(country) ? "1" : "2");
    }
}
