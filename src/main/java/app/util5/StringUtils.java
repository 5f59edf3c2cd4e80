package app.util5;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import logging.Logger2;

/**
 * Text helpers: empty checks, the input checks of the account and shop forms (e-mail, phone,
 * QQ, post codes, passwords), version comparison, pinyin keys for search, JSON lists kept in
 * the settings, hex.
 */
public class StringUtils {

    public static final String charset = "UTF-8";
    /** Regex flags of the post-code check (none). */
    public static int flags = 0;
    public static int flag = 0;
    /** Clicks counted towards the developer switch; a timer resets it. */
    public static int counter;
    public static final Logger2 logger = new Logger2("StringUtils");

    /** Null, "", "null", or an empty list. */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof java.util.Collection) {
            return ((java.util.Collection<?>) o).isEmpty();
        }
        String s = o.toString();
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    public static boolean isListEmpty(List<?> list) { return isEmpty(list); }
    public static boolean isEmptyString(String s) { return isEmpty(s); }
    public static boolean isNullOrEmpty(String s) { return isEmpty(s); }
    public static boolean isNotEmpty(String s) { return !isEmpty(s); }
    public static boolean isEmptyValue(String s) { return isBlank(s); }
    public static boolean isValid(String s) { return !isBlank(s); }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    public static String replace(String s, String target, String replacement) {
        return s == null ? "" : s.replace(target, replacement);
    }

    /** Fails when the text is missing (the form fields always give one). */
    public static void save(String s) {
        Objects.requireNonNull(s, "text");
    }

    // ---- form checks ----

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PHONE = Pattern.compile("^[+]?[0-9][0-9 ()-]{4,19}$");
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,11}$");
    private static final Pattern CANADA_ZIP = Pattern.compile("^[ABCEGHJ-NPRSTVXY]\\d[ABCEGHJ-NPRSTV-Z] ?\\d[ABCEGHJ-NPRSTV-Z]\\d$");
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z0-9_]{4,20}$");
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{6,20}$");
    private static final Pattern SERIAL = Pattern.compile("^9\\d{11}$");

    public static boolean isEmail(String s) { return s != null && EMAIL.matcher(s.trim()).matches(); }
    public static boolean isValidEmail(String s) { return isEmail(s); }
    /** A mainland China mobile number (11 digits, 13x-19x). */
    public static boolean isMobile(String s) { return s != null && MOBILE.matcher(s.trim()).matches(); }
    /** A telephone number: digits with +, spaces, dashes or brackets, 5 to 20 characters. */
    public static boolean isPhoneNumber(String s) { return s != null && PHONE.matcher(s.trim()).matches(); }
    public static boolean isPhone(String s) { return isPhoneNumber(s); }
    public static boolean isValidPhone(String s) { return isPhoneNumber(s); }
    public static boolean isQQ(String s) { return s != null && QQ.matcher(s.trim()).matches(); }
    public static boolean isNumeric(String s) { return !isEmpty(s) && TextUtils.isDigitsOnly(s); }
    public static boolean isCanadianZipcode(String s) { return s != null && CANADA_ZIP.matcher(s.trim().toUpperCase(Locale.ENGLISH)).matches(); }
    /** 4 to 20 letters, digits or underscores. */
    public static boolean isValidUserName(String s) { return s != null && USER_NAME.matcher(s).matches(); }
    /** 6 to 20 printable characters with a letter and a digit. */
    public static boolean isValidPassword(String s) { return s != null && PASSWORD.matcher(s).matches(); }
    /** A connector serial number: 12 digits beginning with 9. */
    public static boolean isSerialNoFormat(String s) { return s != null && SERIAL.matcher(s).matches(); }
    public static boolean isSerialMissing(String s) { return isBlank(s); }

    /** Shows only the first and last n characters of a secret. */
    public static String mask(String s, int n) {
        if (s == null || s.length() <= 2 * n) {
            return "***";
        }
        return s.substring(0, n) + "***" + s.substring(s.length() - n);
    }

    // ---- versions (V10.23.001, 1.2.3 ...) ----

    private static int[] versionParts(String v) {
        String digits = v == null ? "" : v.replaceAll("[^0-9.]", "");
        String[] parts = digits.split("\\.");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                out[i] = parts[i].isEmpty() ? 0 : Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                out[i] = 0;
            }
        }
        return out;
    }

    /** Negative, zero or positive as a is older, equal or newer than b. */
    public static int compareVersions(String a, String b) {
        int[] x = versionParts(a);
        int[] y = versionParts(b);
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? x[i] : 0;
            int q = i < y.length ? y[i] : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /** a is newer than b. */
    public static boolean isNewerVersion(String a, String b) { return compareVersions(a, b) > 0; }
    public static boolean compareVersion(String a, String b) { return isNewerVersion(a, b); }
    /** a is at least b. */
    public static boolean isLatestVersion(String a, String b) { return compareVersions(a, b) >= 0; }
    public static boolean matchesVersion(String a, String b) { return compareVersions(a, b) >= 0; }

    // ---- search keys ----

    /** Latin letters and digits in upper case; other characters (CJK) kept as they are. */
    public static String toPinyin(String s) {
        return s == null ? "" : s.replaceAll("\\s+", "").toUpperCase(Locale.ENGLISH);
    }

    /** The first character of each word, upper case. */
    public static String toPinyinInitials(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String w : s.trim().split("[\\s_-]+")) {
            if (!w.isEmpty()) {
                sb.append(w.charAt(0));
            }
        }
        return sb.toString().toUpperCase(Locale.ENGLISH);
    }

    public static String toSearchKey(String s) {
        return s == null ? "" : s.replaceAll("[^\\p{L}\\p{N}]", "").toLowerCase(Locale.ENGLISH);
    }

    /** Splits a "name;version" (or comma) list entry. */
    public static String[] splitParts(String s) {
        return s == null ? new String[0] : s.split("[;,|]");
    }

    /** Digits of a text ("12个月" gives "12"). */
    public static String toNumberString(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02X", b & 0xff));
            }
        }
        return sb.toString();
    }

    // ---- lists kept as text ----

    public static String toJson(List<String> list) {
        return new Gson().toJson(list == null ? new ArrayList<String>() : list);
    }

    public static String serializeList(List<String> list) throws java.io.IOException { return toJson(list); }

    public static List<String> deserializeList(String s) {
        Object o;
        try {
            o = deserialize(s);
        } catch (java.io.IOException | ClassNotFoundException | IllegalArgumentException e) {
            Logger2.error("StringUtils", "deserialize: ", e.getMessage());
            return new ArrayList<String>();
        }
        return o instanceof ArrayList ? (ArrayList<String>) o : new ArrayList<String>();
    }

    /** A list saved as JSON (or a Java-serialised object in Base64); an empty list for none. */
    public static Object deserialize(String s) throws java.io.IOException, ClassNotFoundException {
        if (isBlank(s)) {
            return new ArrayList<String>();
        }
        String t = s.trim();
        if (t.startsWith("[")) {
            try {
                ArrayList<String> list = new Gson().fromJson(t, new TypeToken<ArrayList<String>>() {}.getType());
                return list == null ? new ArrayList<String>() : list;
            } catch (RuntimeException e) {
                return new ArrayList<String>();
            }
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(t, Base64.DEFAULT)))) {
            return in.readObject();
        }
    }

    /** The list, or an empty one for null. */
    public static <T> List<T> safeList(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    // ---- request parameters ----

    public static String getString(Map<String, ?> map, String key) {
        Object v = map == null ? null : map.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public static Object getValue(Map<String, ?> map, String key) {
        return map == null ? null : map.get(key);
    }

    /** The value as text, "" for none (a list gives its first value). */
    public static String asString(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof List) {
            List<?> l = (List<?>) v;
            return l.isEmpty() || l.get(0) == null ? "" : String.valueOf(l.get(0));
        }
        if (v instanceof String[]) {
            String[] a = (String[]) v;
            return a.length == 0 || a[0] == null ? "" : a[0];
        }
        return String.valueOf(v);
    }

    public static String normalize(Object v) { return asString(v).trim(); }
}
