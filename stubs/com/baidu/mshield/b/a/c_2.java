package com.baidu.mshield.b.a;

import java.security.MessageDigest;

/**
 * Stand-in: a hash helper of Baidu's mshield security SDK (minified, not served). a(bytes) is the
 * MD5 digest, 16 bytes, used as an AES key.
 */
public final class c_2 {
    public static byte[] a(byte[] data) throws Exception {
        return MessageDigest.getInstance("MD5").digest(data);
    }
}
