/*
 * Builds an authentication token by RSA-encrypting a timestamped string with a configured public
 * key. createAuthToken prepares the plain text and key, then hands both to rsaEncrypt, which
 * reverses the text, encrypts it block by block and returns the cipher text as lowercase hex.
 */
package app.valnorio;

import app.common.AppConfig;

import app.util5.NetworkUtils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;

public final class RsaTokenUtil {

    /**
     * Create authentication token
     *
     * @return the authentication token
     */
    public static String createAuthToken() {
        try {
            // The plain text is a fixed prefix plus the current time in epoch milliseconds, so
            // calls made in different milliseconds give different tokens.
            String orgAuthToken = "cicp_user " + new Date().getTime();

            String base64PubKey = NetworkUtils.UrlBuilder.getValue(AppConfig.Urls.fileServerPublicKey);
            // Decode the Base64 public key
            byte[] keyBytes = Base64.decode(base64PubKey.getBytes());
            // The configured value is decoded from Base64 and read as an X.509 public key; any
            // decoding or key error lands in the catch and the method returns an empty string.
            X509EncodedKeySpec bobPubKeySpec = new X509EncodedKeySpec(keyBytes);
            
            // Generate public key
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey bobPubKey = keyFactory.generatePublic(bobPubKeySpec);
            String authToken = rsaEncrypt(bobPubKey, orgAuthToken);
            
            return authToken;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * RSA encryption of the reversed plain text
     * 
     * @param pub	 	The public key
     * @param source 	The plain text
     * @return         	The cipher text as a hex string
     * @throws Exception if the encryption fails
     */
    public static String rsaEncrypt(PublicKey pub, String source)
            throws Exception{
        // The text is reversed before encryption and turned into bytes with the platform default
        // charset.
        byte[] sourceBytes = new StringBuffer(source).reverse().toString().getBytes();
        byte[] keyBlob = null;
        int in = 0;
        byte[] output = null;
        try {
            Cipher cipher = Cipher.getInstance("RSA", (new BouncyCastleProvider()));
            cipher.init(Cipher.ENCRYPT_MODE, pub);
            int blockSize = cipher.getBlockSize();
            int outputSize = cipher.getOutputSize(sourceBytes.length);
            int leavedSize = sourceBytes.length % blockSize;
            // Worked example: a 250-byte input with a block size of 100 leaves 50, giving 3 blocks
            // at offsets 0, 100 and 200, the last one 50 bytes long.
            int blocksSize = leavedSize != 0 ? sourceBytes.length / blockSize + 1
                    : sourceBytes.length / blockSize;
            // The buffer holds one slot of outputSize bytes per block; an empty input gives zero
            // blocks, an empty buffer and an empty returned string.
            keyBlob = new byte[outputSize * blocksSize];
            // Each block's cipher text goes to its fixed slot in the output
            while (sourceBytes.length - in * blockSize > 0) {
                if (sourceBytes.length - in * blockSize > blockSize) {
                    cipher.doFinal(sourceBytes, in * blockSize, blockSize, keyBlob, in * outputSize);
                } else {
                    cipher.doFinal(sourceBytes, in * blockSize, sourceBytes.length - in
                            * blockSize, keyBlob, in * outputSize);
                }
                in++;
            }
            // save result
            byte[] keyByte = keyBlob;
            StringBuffer retBuff = new StringBuffer();
            if (keyByte != null && keyByte.length > 0) {
                for (int i = 0; i < keyByte.length; i++) {
                    // Each byte becomes two lowercase hex digits; for example 0x0A gives "a",
                    // padded to "0a".
                    String hex = Integer.toHexString(keyByte[i] & 0xFF);
                    if (hex.length() < 2) {
                        retBuff.append(0);
                    }
                    retBuff.append(hex);
                }
                output = retBuff.toString().getBytes();
            } else {
                output = new byte[0];
            }
        } catch (Exception ex) {
            // Failures are rethrown as a plain Exception carrying only the original message.
            throw new Exception(ex.getMessage());
        }
        if(output != null && output.length > 0) {
            return new String(output);
        }
        return "";
    }
}
