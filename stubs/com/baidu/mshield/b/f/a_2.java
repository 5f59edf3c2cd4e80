package com.baidu.mshield.b.f;

import java.security.SecureRandom;

/**
 * Stand-in: the random helper of Baidu's mshield security SDK (minified, not served).
 */
public final class a_2 {
    public static byte[] a(int length) {
        byte[] bytes = new byte[length];
        new SecureRandom().nextBytes(bytes);
        return bytes;
    }
}
