package com.renvenix.diagnosemodule.utils;

import java.util.Locale;

/**
 * Maps an Android language code to the language code that the vehicle software and its files use
 * (for example "ZH" to "CN", "JA" to "JP"). Codes the software shares with Android pass through,
 * in upper case.
 */
public class AndroidToLan {

    private static final String[][] MAP = {
            {"ZH", "CN"},
            {"JA", "JP"},
            {"IN", "ID"},
            {"IW", "HE"},
            {"NB", "NO"},
    };

    public static String toLan(String language) {
        if (language == null) {
            return "";
        }
        String lan = language.trim().toUpperCase(Locale.ENGLISH);
        for (String[] pair : MAP) {
            if (pair[0].equals(lan)) {
                return pair[1];
            }
        }
        return lan;
    }

    /** Language of the vehicle software for an Android language code; the same code as toLan. */
    public static String languages(String language) {
        return toLan(language);
    }

    /** Language id the web services take: 1002 for Chinese, 1001 for the others (English texts). */
    public static int getLanId(String language) {
        String lan = toLan(language);
        return lan.equals("CN") || lan.equals("TW") || lan.equals("HK") ? 1002 : 1001;
    }
}
