package com.baidu.mshield.b.f;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in: the digest-to-hex helper of Baidu's mshield security SDK (minified, not served):
 * a(text) is the lower-case hex MD5 of its UTF-8 bytes.
 */
public final class e_2 {
    public static String a(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
