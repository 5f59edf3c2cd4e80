/*
 * Decrypts a byte array with DES. The key is built from the string's bytes in the platform default
 * charset.
 */
package app.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesCrypto {

    public static byte[] decrypt(byte[] data, String paramString) throws Exception {
        SecureRandom secureRandom = new SecureRandom();
        DESKeySpec dESKeySpec = new DESKeySpec(paramString.getBytes());
        SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = secretKeyFactory.generateSecret(dESKeySpec);
        Cipher cipher = Cipher.getInstance("DES");
        // Mode 2 is Cipher.DECRYPT_MODE, and "DES" alone uses the provider's default mode and
        // padding. DESKeySpec takes the first 8 key bytes and throws if there are fewer.
        cipher.init(2, secretKey, secureRandom);
        return cipher.doFinal(data);
    }
}
