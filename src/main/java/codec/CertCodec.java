package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The text form of a device certificate as stored and sent: its JSON in Base64 (no line breaks). */
public final class CertCodec {
    private CertCodec() {
    }

    public static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
