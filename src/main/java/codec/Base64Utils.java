package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64 of text: the segments of a JWT (URL-safe alphabet, padding optional). */
public final class Base64Utils {
    private Base64Utils() {
    }

    /** The UTF-8 text of a Base64 (standard or URL-safe) string; "" when it is not Base64. */
    public static String base64Decode(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            String urlSafe = text.trim().replace('+', '-').replace('/', '_');
            return new String(Base64.decode(urlSafe, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
