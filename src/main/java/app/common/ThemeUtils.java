/*
 * Maps the integer stored under the theme_type preference, default 4, to activity styles, dialog
 * styles and accent colors, and applies or saves it. Readers fetch the preference on each call, so
 * a saved id takes effect the next time a theme is applied. Known ids are 0 red, 2 orange, 3
 * green, 5 dark gray and 6 light blue; any other id falls back to blue, except that the activity
 * style also maps 7 to red-black.
 */
package app.common;

import android.content.Context;

import com.renvenix.x431.R;

import abbi.io.abbisdk.h0_2;
import core.ActivityStack;
import prefs.PreferenceHelper;
import logging.Logger2;
import app.util5.NetworkUtils;

/**
 * Theme id mapping and apply helpers.
 */
public final class ThemeUtils {
    public static void applyDialogTheme(Context context) {
        int themeType = PreferenceHelper.getInstance(context).getInt("theme_type", 4);
        Logger2.d("jdoe", h0_2.concat("getDialogThemes:", themeType));
        if (themeType == 0) {
            context.setTheme(R.style.LaunchTheme_Dialog_Red);
        } else if (themeType != 2) {
            // Nested ternary: 3 gives green, 5 dark gray, 6 light blue, and anything else,
            // including 7 and the default 4, blue.
            context.setTheme(themeType != 3 ? themeType != 5 ? themeType != 6 ?
                    R.style.LaunchTheme_Dialog_BlueLargeIcon : R.style.LaunchTheme_Dialog_LightBlueLargeIcon
                    : R.style.LaunchTheme_Dialog_DarkGray : R.style.LaunchTheme_Dialog_Green);
        } else {
            context.setTheme(R.style.LaunchTheme_Dialog_Orange);
        }
    }

    public static int getThemeType(Context context) {
        return PreferenceHelper.getInstance(context).getInt("theme_type", 4);
    }

    public static int getThemeColor(Context context) {
        int themeType = PreferenceHelper.getInstance(context).getInt("theme_type", 4);
        if (themeType == 0) {
            return R.color.theme_red;
        } else if (themeType == 2) {
            return R.color.theme_orange;
        } else if (themeType == 3) {
            return R.color.theme_green;
        } else if (themeType == 5) {
            // Id 5 uses the plain gray color rather than a theme_ color.
            return R.color.gray;
        } else {
            return themeType != 6 ? R.color.theme_blue : R.color.theme_lightblue;
        }
    }

    public static int getThemeStyle(int themeType) {
        Logger2.d("jdoe", h0_2.concat("getThemes:", themeType));
        if (themeType == 0) {
            return R.style.LaunchTheme_Red;
        } else if (themeType == 2) {
            return R.style.LaunchTheme_Orange;
        } else if (themeType == 3) {
            return R.style.LaunchTheme_Green;
        } else if (themeType == 5) {
            return R.style.LaunchTheme_DarkGray;
        } else {
            if (themeType == 6) {
                return R.style.LaunchTheme_LightBlueLargeIcon;
            }
            return themeType != 7 ? R.style.LaunchTheme_BlueLargeIcon : R.style.LaunchTheme_RedBlack;
        }
    }

    public static void applyTheme(Context context) {
        // The style only takes effect if this runs before the activity inflates its views.
        context.setTheme(getThemeStyle(PreferenceHelper.getInstance(context).getInt("theme_type", 4)));
    }

    /**
     * Writes the same id to both preferences, finishes every activity on the stack, then blocks
     * the calling thread for 1.5 seconds before NetworkUtils.refresh runs.
     */
    public static void switchTheme(Context context, int themeType) {
        PreferenceHelper.getInstance(context).putInt("theme_type", themeType);
        PreferenceHelper.getInstance(context).putInt("web_theme_color", themeType);
        ActivityStack.getInstance().finishAll();
        try {
            Thread.sleep(1500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        NetworkUtils.refresh();
    }

    /**
     * Makes the same two writes as switchTheme but closes no activities, so open screens keep
     * their current theme until it is applied again.
     */
    public static void saveTheme(Context context, int themeId) {
        PreferenceHelper.getInstance(context).putInt("theme_type", themeId);
        PreferenceHelper.getInstance(context).putInt("web_theme_color", themeId);
    }
}
