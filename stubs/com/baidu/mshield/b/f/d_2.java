package com.baidu.mshield.b.f;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in: the AES helper of Baidu's mshield security SDK (minified, not served): a(key, message)
 * encrypts, b(data, key) decrypts (AES/ECB/PKCS5Padding).
 */
public final class d_2 {
    public static byte[] a(byte[] key, byte[] message) {
        return run(Cipher.ENCRYPT_MODE, key, message);
    }

    public static byte[] b(byte[] data, byte[] key) {
        return run(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] run(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
