/*
 * Encrypts a UTF-8 string with AES in CBC mode with PKCS5 padding, returns it Base64-encoded
 * without line breaks, and builds random 16-character strings. The key and IV live in shared
 * static fields. encryptAes overwrites both before it builds the cipher. getKey turns the stored
 * key bytes into a key spec, first generating and keeping a fresh 128-bit key when none is stored.
 */
package app.cert;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {
    public static byte[] key;
    public static byte[] iv = new byte[16];

    /**
     * When key is null, the generated key's bytes are stored, so later calls reuse that same key
     * until the field is replaced.
     */
    public static Key getKey() throws NoSuchAlgorithmException {
        if (key == null) {
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(128);
            Key tmpKey = keyGen.generateKey();
            key = tmpKey == null ? null : tmpKey.getEncoded();
        }
        return new SecretKeySpec(key, "AES");
    }

    @SuppressLint("NewApi")
    public static String randomString() {
        String str = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        // Draws 16 characters independently and uniformly from the 36 lowercase letters and
        // digits, so repeats are possible, e.g. two 'a' characters in one result.
        for (int i = 0; i < 16; i++) {
            int number = random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    public static String encryptAes(byte[] key, byte[] iv, String paramStr) {
        // A null key here makes getKey generate and keep a random key. The iv goes to
        // IvParameterSpec, and a length CBC rejects raises InvalidAlgorithmParameterException,
        // which is caught below.
        AesUtil.key = key;
        AesUtil.iv = iv;
        Key secretKey = null;
        try {
            secretKey = getKey();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(paramStr.getBytes("UTF-8"));
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), "UTF-8");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions, so an empty string is how callers see a
        // failure; a null paramStr is not among them and throws.
        return "";
    }

}
