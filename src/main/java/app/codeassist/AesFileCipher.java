/*
 * Encrypts and decrypts whole files with AES in CBC mode with PKCS5 padding through the Bouncy
 * Castle provider, streaming the data in 5120-byte chunks. Both file methods first store the
 * caller's key in the static key field. Then getAesKey wraps that field in a key spec, generating
 * and storing a fresh 256-bit key only when the field is null. Both methods build the same IV from
 * the same string, so a file encrypted here decrypts here only with the same key. Because key is
 * static, the last key passed to either method stays in the field after it returns.
 */
package app.codeassist;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class AesFileCipher {
    /**
     * Set from argkey at the start of each file method and read by getAesKey. It must hold 16, 24
     * or 32 bytes, or cipher init throws.
     */
    public static byte[] key;
    public static byte[] iv = new byte[16];

    /**
     * Returns the stored key as an AES key spec. When key is null it first generates a 32-byte key
     * and keeps it, so later calls reuse that key until a file method overwrites the field.
     */
    public static Key getAesKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator;
        if (key == null) {
            keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            Key generatedKey = keyGenerator.generateKey();
            key = generatedKey == null ? null : generatedKey.getEncoded();
        }
        return new SecretKeySpec(key, "AES");

    }

    /**
     * Returns true only when the whole source was read, decrypted and written and both streams
     * closed. Any exception is printed and yields false, and the destination may then already hold
     * partial output.
     */
    public static boolean decryptFile(File sourceFile, File decryptFile, byte[] argkey) {
        int length = 5120;
        byte[] buf = new byte[length];
        key = argkey;

        Cipher aes;
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // A null argkey leaves key null, so getAesKey generates a random key here instead of
            // using a caller's key.
            Key e = getAesKey();
            aes = Cipher.getInstance("AES/CBC/PKCS5Padding", new BouncyCastleProvider());
            String iv = "0000000000123456";
            byte[] keyIV = iv.getBytes();
            aes.init(Cipher.DECRYPT_MODE, e, new IvParameterSpec(keyIV));

            fileInputStream = new FileInputStream(sourceFile);
            fileOutputStream = new FileOutputStream(decryptFile);

            while (true) {
                int readSize = fileInputStream.read(buf);

                if (readSize == -1) {
                    break;
                }

                // CBC decryption with padding holds back the last block, so a chunk's output can
                // be shorter than readSize.
                fileOutputStream.write(aes.update(buf, 0, readSize));
                fileOutputStream.flush();
            }

            // doFinal emits the held-back block and strips the padding; it throws when the padding
            // is invalid, as after a wrong key, which leads to the false result.
            fileOutputStream.write(aes.doFinal());
            fileOutputStream.flush();
            fileInputStream.close();
            fileOutputStream.close();
            return true;
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        } finally {

            // Also runs after the explicit closes on success; closing an already closed file
            // stream again has no effect.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns nothing. Key or cipher setup errors are rethrown as RuntimeException before any file
     * is opened, while errors during streaming are dropped.
     */
    public static void encryptFile(File sourceFile, File encryptFile, byte[] argkey) {
        int length = 5120;
        byte[] buf = new byte[length];
        key = argkey;

        Cipher aes;
        try {
            Key e = getAesKey();
            aes = Cipher.getInstance("AES/CBC/PKCS5Padding", new BouncyCastleProvider());
            String iv = "0000000000123456";
            byte[] keyIV = iv.getBytes();
            aes.init(Cipher.ENCRYPT_MODE, e, new IvParameterSpec(keyIV));
        } catch (Exception e) {

            e.printStackTrace();
            throw new RuntimeException(e);
        }

        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(sourceFile);
            fileOutputStream = new FileOutputStream(encryptFile);

            while (true) {
                int readSize = fileInputStream.read(buf);
                if (readSize == -1) {
                    break;
                }

                fileOutputStream.write(aes.update(buf, 0, readSize));
                fileOutputStream.flush();
            }

            // doFinal pads the last partial block to 16 bytes, and adds a full block when the
            // input length is already a multiple of 16. For example, a 12000-byte file is read as
            // 5120, 5120 and 1760 bytes and produces 12016 bytes.
            fileOutputStream.write(aes.doFinal());
            fileOutputStream.flush();
        } catch (Exception e) {
            // failures while reading, encrypting or writing are ignored
        } finally {

            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignored) {
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }

        }
    }
}
