package com.renvenix.diagnosemodule.utils;

/**
 * Feedback types the app answers the vehicle software with.
 */
public class FeedbackUtil {

    /** Feedback type of a choice made in a menu list. */
    private static final String MENU_LIST_TYPE = "1";

    public static String getMenuListType() {
        return MENU_LIST_TYPE;
    }
}
