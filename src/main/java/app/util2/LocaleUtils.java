package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;


import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util5.PathUtils;
import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * The user's language and country, and their codes as the services and the vehicle software
 * name them ("lanId": CN, EN, DE, JP, KO...; traditional Chinese is TW or HK as the caller says).
 * The app's own language choice (the language page's "cust_lang" setting) wins over the system's.
 */
public class LocaleUtils {

    private static Context app(Context c) {
        return c != null ? c : android.app.ActivityThread.currentApplication();
    }

    private static String setting(String key) {
        Context c = app(null);
        return c == null ? "" : PreferenceHelper.getInstance(c).getString(key);
    }

    /**
     * The language chosen on the settings' language page: its "cust_lang" row index into
     * R.array.languages, whose code stands at the same place in R.array.language_codes; "" for
     * row 0 ("follow the system") or when nothing is stored.
     */
    private static String chosenLanguage() {
        Context c = app(null);
        if (c == null) {
            return "";
        }
        int index = PreferenceHelper.getInstance(c).getInt("cust_lang", 0);
        String[] codes = c.getResources().getStringArray(com.renvenix.x431.R.array.language_codes);
        return index > 0 && index < codes.length ? codes[index] : "";
    }

    /** The language in use: the app's choice (e.g. "de" or "zh_TW"), else the system's. */
    public static Locale getCurrentLocale() {
        String chosen = chosenLanguage();
        if (!TextUtils.isEmpty(chosen)) {
            String[] p = chosen.split("[_-]");
            return p.length > 1 ? new Locale(p[0], p[1]) : new Locale(p[0]);
        }
        return android.content.res.Resources.getSystem().getConfiguration().locale;
    }

    public static Locale getCurrentLocale(Context c) { return getCurrentLocale(); }

    /** Sets the language in use on the activity's resources. */
    public static void applyLocale(Activity a) {
        Locale l = getCurrentLocale();
        Configuration cfg = new Configuration(a.getResources().getConfiguration());
        cfg.setLocale(l);
        a.getResources().updateConfiguration(cfg, a.getResources().getDisplayMetrics());
    }

    /** Makes the chosen language the default of the process. */
    public static void refresh() { Locale.setDefault(getCurrentLocale()); }
    public static void refreshLanguage() { refresh(); }

    public static String getLanguage() { return getCurrentLocale().getLanguage(); }
    public static String getLanguage(Context c) { return getLanguage(); }
    /** With full, "zh_CN"; else the language alone. */
    public static String getLanguage(boolean full) { return full ? getLocaleName() : getLanguage(); }
    public static String getCurrentLanguage() { return getLanguage(); }
    public static String getSystemLanguage() { return Locale.getDefault().getLanguage(); }
    public static String getSystemLanguage(Context c) { return getSystemLanguage(); }
    public static String getAppLanguage(Context c) { return getLanguage(); }
    public static String getDefaultLanguage() { return getLanguage(); }

    public static String getCountry() { return getCurrentLocale().getCountry(); }
    public static String getCountry(Context c) { return getCountry(); }
    public static String getLocaleCountry() { return getCountry(); }
    public static String getCountryCode() { return getCountry(); }
    public static String getDefaultCountry() { return getCountry(); }

    /** The user's country when set (the "current_country" setting), else the locale's. */
    public static String getServerRegion() {
        String c = setting("current_country");
        return TextUtils.isEmpty(c) ? getCountry() : c;
    }

    public static String getRegionCode() { return setting("region_code"); }
    public static String getDefaultAreaCode() { return getServerRegion(); }

    /** "zh_CN", "en_US"... */
    public static String getLocaleName() {
        Locale l = getCurrentLocale();
        return TextUtils.isEmpty(l.getCountry()) ? l.getLanguage() : l.getLanguage() + "_" + l.getCountry();
    }

    public static String getLocale() { return getLocaleName(); }
    public static String getLocale(Context c) { return getLocaleName(); }
    public static String getLocaleString() { return getLocaleName(); }
    public static String getLocaleCode() { return getLocaleName(); }
    /** The chosen language of the app ("" when it follows the system). */
    public static String getCurrentSetting() { return chosenLanguage(); }
    /** "" for Chinese, else the language (names are shown in English then). */
    public static String getLocaleTag() { return isChinese() ? "" : getLanguage(); }

    public static boolean isChinese() { return "zh".equalsIgnoreCase(getLanguage()); }
    public static boolean isChineseLocale() { return isChinese(); }

    /** Languages the partner pages are made for. */
    public static boolean isSupportedLocale() { return isChinese() || "en".equalsIgnoreCase(getLanguage()); }

    public static boolean areEqual(Locale a, Locale b) {
        return a != null && b != null && a.getLanguage().equalsIgnoreCase(b.getLanguage())
                && (TextUtils.isEmpty(a.getCountry()) || TextUtils.isEmpty(b.getCountry()) || a.getCountry().equalsIgnoreCase(b.getCountry()));
    }

    public static String getLanguageCode(Locale l) { return lanId(l, "TW"); }

    // ---- lanId: the language code of the services and the vehicle software ----

    private static boolean traditional(Locale l) {
        String c = l.getCountry();
        return "TW".equalsIgnoreCase(c) || "HK".equalsIgnoreCase(c) || "MO".equalsIgnoreCase(c) || "Hant".equalsIgnoreCase(l.getScript());
    }

    private static String lanId(Locale l, String traditionalCode) {
        String lang = l.getLanguage().toLowerCase(Locale.ENGLISH);
        switch (lang) {
            case "zh":
                return traditional(l) ? traditionalCode : "CN";
            case "ja":
                return "JP";
            case "ko":
                return "KO";
            case "":
                return "EN";
            default:
                return lang.toUpperCase(Locale.ENGLISH);
        }
    }

    public static String getLanId(String traditionalCode) { return lanId(getCurrentLocale(), traditionalCode); }
    public static String getLanId() { return getLanId("TW"); }
    public static String getLanguageId(String traditionalCode) { return getLanId(traditionalCode); }
    public static String getLanguageId() { return getLanId("TW"); }
    public static String getLocaleCode(String traditionalCode) { return getLanId(traditionalCode); }
    public static String getLocalized(String traditionalCode) { return getLanId(traditionalCode); }
    public static String getRegionLanguage(String traditionalCode) { return getLanId(traditionalCode); }
    public static String toLanguageCode(String traditionalCode) { return getLanId(traditionalCode); }
    public static String getLanguageCode() { return getLanId("TW"); }
    public static String getLanCode() { return getLanId("TW"); }
    public static String getLangCode() { return getLanId("TW"); }
    public static String getDefaultLanId() { return "EN"; }
    public static String getDefaultLanguageId() { return "EN"; }

    /** The lanId of the language in use; def when it is English-less (unknown). */
    public static String toServerLanguage(String def) {
        String id = getLanId("TW");
        return TextUtils.isEmpty(id) ? def : id;
    }

    /** A language ("zh_TW", "en", "DE") as lanId. */
    public static String toLanguageParam(String language) {
        if (TextUtils.isEmpty(language)) {
            return "EN";
        }
        String[] p = language.split("[_-]");
        Locale l = p.length > 1 ? new Locale(p[0], p[1]) : new Locale(p[0]);
        if (p[0].length() == 2 && p[0].equals(p[0].toUpperCase(Locale.ENGLISH)) && p.length == 1) {
            return p[0];
        }
        return lanId(l, "TW");
    }

    public static String toLanId(String language) { return toLanguageParam(language); }

    /** A lanId as a language ("CN" gives "zh", "JP" gives "ja"). */
    public static String toLanguage(String lanId) {
        if (TextUtils.isEmpty(lanId)) {
            return "en";
        }
        switch (lanId.toUpperCase(Locale.ENGLISH)) {
            case "CN":
            case "TW":
            case "HK":
                return "zh";
            case "JP":
                return "ja";
            case "KO":
                return "ko";
            default:
                return lanId.toLowerCase(Locale.ENGLISH);
        }
    }

    public static String getLanguageByLanId(String lanId) { return toLanguage(lanId); }
    public static String toLanguageName(String lanId) { return toLanguage(lanId); }
    public static String normalizeLocale(String lanId) { return toLanguage(lanId); }

    /** Software made in only some languages falls back to English (Chinese stays Chinese). */
    public static String fallbackLanId(String lanId) {
        if (TextUtils.isEmpty(lanId)) {
            return "EN";
        }
        String id = lanId.toUpperCase(Locale.ENGLISH);
        return "CN".equals(id) || "TW".equals(id) || "HK".equals(id) ? id : "EN";
    }

    public static String toFallbackLanId(String lanId) { return fallbackLanId(lanId); }
    public static String toFallbackLanguage(String lanId) { return fallbackLanId(lanId); }

    /** Traditional Chinese becomes simplified: the primary language of a lanId. */
    public static String primaryLanId(String lanId) {
        if (lanId == null) {
            return "EN";
        }
        String id = lanId.toUpperCase(Locale.ENGLISH);
        return "TW".equals(id) || "HK".equals(id) ? "CN" : id;
    }

    /** The language code of the translation service: zh, cht, en, jp, kor, fra, spa, ara... */
    public static String toTranslateLanguage(String language) {
        String l = language == null ? "en" : language.split("[_-]")[0].toLowerCase(Locale.ENGLISH);
        switch (l) {
            case "ja": return "jp";
            case "ko": return "kor";
            case "fr": return "fra";
            case "es": return "spa";
            case "ar": return "ara";
            case "vi": return "vie";
            default: return l.isEmpty() ? "en" : l;
        }
    }

    /** Target of a translation: the user's language (traditional Chinese when asked). */
    public static String getTargetLanguage(boolean traditionalChinese) {
        if (isChinese()) {
            return traditionalChinese || traditional(getCurrentLocale()) ? "cht" : "zh";
        }
        return toTranslateLanguage(getLanguage());
    }

    // ---- the signed-in user (the key prefix of cached pages) ----

    private static String userId = "";

    public static void refreshUserInfo() { userId = setting("user_id"); }

    public static String getUserId() { return userId; }

    public static String getKeyPrefix() { return setting("user_id"); }
    public static String getLocaleKey() { return setting("user_id") + getLanId("TW"); }

    // ---- text patterns (Chinese numbers of the speech commands) ----

    /** The first match of the pattern in the text, "" when none. */
    public static String findMatch(String text, String regex) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(regex)) {
            return "";
        }
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group() : "";
    }

    /** The alternatives as one "a|b|c" pattern. */
    public static String joinAll(String... parts) { return TextUtils.join("|", parts); }
    public static String combinePattern(String a, String b) { return a + b; }
    public static String combinePattern(String a) { return a; }

    /** The battery test's factory information saved with a record (<data>/battery/<start>.json). */
    public static JSONObject getFactoryInfo(Context c, long recordStartTime) {
        File f = new File(PathUtils.getDataPath(), "battery/" + recordStartTime + ".json");
        String text;
        try {
            text = new String(java.nio.file.Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            text = "";
        }
        if (TextUtils.isEmpty(text)) {
            Logger2.debug("LocaleUtils", "no factory info ", f.getPath());
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    // ---- screen ----

    public static boolean isLargeScreen() { return app(null).getResources().getConfiguration().smallestScreenWidthDp >= 720; }
    public static boolean isWideLayout() { return app(null).getResources().getConfiguration().screenWidthDp >= 960; }

    /** The card status entry is shown. */
    public static boolean isCardStatusHidden() { return false; }
}
