package androidx.appcompat.app;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Locale;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * The app's own static helpers that ended up in this package: empty checks, text helpers,
 * version comparison, signing and a few coroutine calls. An instance serves as a plain lock
 * object.
 */
public final class v_2 {

    /** DTC help is not offered. */
    public static boolean isDtcHelpSupported() {
        return false;
    }

    /** Data stream graphs stay enabled. */
    public static boolean isGraphDisabled() {
        return false;
    }

    /** The web search button is not offered. */
    public static boolean isWebSearchSupported() {
        return false;
    }

    /** MD5 of the content's UTF-8 bytes as 32 lower-case hex digits. */
    public static String md5Hex(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True for null and for the empty string. */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** True for null and for an empty collection. */
    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    /** The text URL-encoded as UTF-8. */
    public static String urlEncode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs a suspend block that is not compiled as a suspend lambda, with receiver and
     * completion, as the coroutine library does for such blocks.
     */
    public static <R, T> Object invokeWithContinuation(Function2<? super R, ? super Continuation<? super T>, ?> block, R receiver, Continuation<? super T> completion) {
        return IntrinsicsKt.wrapWithContinuationImpl(block, receiver, completion);
    }

    /** The text with its first letter in upper case, when it starts with a lower-case letter. */
    public static String capitalize(String text) {
        if (text.length() > 0 && Character.isLowerCase(text.charAt(0))) {
            return text.substring(0, 1).toUpperCase() + text.substring(1);
        }
        return text;
    }

    /** The text with its first letter in title case for the locale. */
    public static String capitalize(String text, Locale locale) {
        if (text.length() > 0) {
            char first = text.charAt(0);
            if (Character.isLowerCase(first)) {
                char title = Character.toTitleCase(first);
                String head = title != Character.toUpperCase(first) ? String.valueOf(title) : text.substring(0, 1).toUpperCase(locale);
                return head + text.substring(1);
            }
        }
        return text;
    }

    /**
     * Compares two version texts such as "V1.02.003" part by part as numbers: positive when
     * first is newer, negative when older, 0 when equal. A missing part counts as 0; parts that
     * are not numbers are compared as text.
     */
    public static int compareVersions(String first, String second) {
        String[] a = versionParts(first);
        String[] b = versionParts(second);
        int n = Math.max(a.length, b.length);
        for (int k = 0; k < n; k++) {
            String x = k < a.length ? a[k] : "0";
            String y = k < b.length ? b[k] : "0";
            int diff;
            try {
                diff = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                diff = x.compareTo(y);
            }
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static String[] versionParts(String version) {
        String text = version == null ? "" : version.trim();
        int start = 0;
        while (start < text.length() && !Character.isDigit(text.charAt(start))) {
            start++;
        }
        text = text.substring(start);
        return text.length() == 0 ? new String[0] : text.split("\\.");
    }
}
