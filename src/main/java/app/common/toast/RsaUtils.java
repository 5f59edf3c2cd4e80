/*
 * Parses Base64 (no line breaks) RSA keys into key objects and uses them either to encrypt UTF-8
 * text with PKCS#1 v1.5 padding or to sign it with SHA256withRSA, returning Base64 strings.
 * encrypt loads the public key and hands its initialised cipher to doFinalInBlocks, which splits
 * the plaintext into 117-byte chunks. sign loads the private key first. Checked crypto failures
 * are logged and rethrown as a plain Exception with a short message, except in sign, which catches
 * every failure and returns null.
 */
package app.common.toast;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaUtils
{
    /**
     * Expects PKCS#8 DER bytes, Base64-encoded without line breaks. A null argument fails on
     * getBytes and surfaces as the empty-data Exception rather than as a NullPointerException.
     */
    @SuppressLint("NewApi")
    public static RSAPrivateKey loadPrivateKey(String privateKey) throws Exception{


        try{
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return	(RSAPrivateKey) keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        }catch (NoSuchAlgorithmException e){
            Log.e("haizhi","err:无此算法");
            throw new Exception("无此算法");
        }catch (InvalidKeySpecException e){
            Log.e("haizhi","err:公钥非法" + Log.getStackTraceString(e));
            throw new Exception("公钥非法");
        }catch (NullPointerException e){
            Log.e("haizhi","err:公钥数据为空");
            throw new Exception("公钥数据为空");
        }
    }

    /**
     * The result is each chunk's ciphertext concatenated, then Base64-encoded. With a 1024-bit key
     * each chunk of up to 117 bytes becomes 128 bytes, so a 200-byte message gives 256 bytes
     * before encoding. A null MSG throws a NullPointerException, which none of the handlers below
     * catch.
     */
    @SuppressLint("NewApi")
    public static String encrypt(String MSG,String publicKey) throws Exception{
        try{
            //加载公钥
            RSAPublicKey publicKeyRSA = loadPublicKey(publicKey);
            // ECB with PKCS1Padding encrypts each chunk independently, so every chunk must be at
            // most the key size in bytes minus 11.
            Cipher cipher= Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKeyRSA);

            byte[] bytes = doFinalInBlocks(cipher, MSG.getBytes(StandardCharsets.UTF_8));
            String en = new String(Base64.encode(bytes, Base64.NO_WRAP), StandardCharsets.UTF_8);

            return en;
        }catch (NoSuchAlgorithmException e){
            Log.e("haizhi","err----无此加密算法");
            throw new Exception("无此加密算法");
        }catch (NoSuchPaddingException e){
            Log.e("haizhi","err----无此加密算法2:"+e);
            e.printStackTrace();
            throw new Exception(e);
        }catch (InvalidKeyException e){
            Log.e("haizhi","err----加密公钥非法,请检查:"+e);
            throw new Exception("加密公钥非法,请检查");
        }catch (IllegalBlockSizeException e){
            Log.e("haizhi","err----明文长度非法:"+e);
            throw new Exception("明文长度非法");
        }catch (BadPaddingException e){
            Log.e("haizhi","err----明文数据已损坏:"+e);
            throw new Exception("明文数据已损坏");
        }
    }

    /**
     * Expects X.509 SubjectPublicKeyInfo DER bytes, Base64-encoded without line breaks. The cast
     * relies on the RSA KeyFactory returning an RSAPublicKey.
     */
    @SuppressLint("NewApi")
    public static RSAPublicKey loadPublicKey(String publicKey) throws Exception{

        try{
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(publicKey.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            return	(RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
        }catch (NoSuchAlgorithmException e){
            Log.e("haizhi","err:无此算法");
            throw new Exception("无此算法");
        }catch (InvalidKeySpecException e){
            Log.e("haizhi","err:公钥非法");
            throw new Exception("公钥非法");
        }catch (NullPointerException e){
            Log.e("haizhi","err:公钥数据为空");
            throw new Exception("公钥数据为空");
        }
    }

    //签名，使用私钥
    @SuppressLint("NewApi")
    public static String sign(String content, String privateKey)
    {
        // Any failure, including a bad key or null content, is printed and becomes a null return,
        // so callers must null-check the signature.
        try {
            RSAPrivateKey priKey = loadPrivateKey(privateKey);
            //用 SHA256withRSA 算法拿私钥对信息生成数字签名
            Signature signature = Signature.getInstance("SHA256withRSA");
            //初始化signature对象
            signature.initSign(priKey);//传入私钥

            signature.update(content.getBytes(StandardCharsets.UTF_8));//添加待签名信息
            byte[] signed = signature.sign();
            // NO_WRAP keeps the signature on a single line with no trailing newline.
            return new String(Base64.encode(signed, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    //分段加密，每段最多 117 字节
    public static byte[] doFinalInBlocks(Cipher cipher, byte[] bytes) {
        // Walks the input in 117-byte windows, the PKCS#1 v1.5 payload limit for a 1024-bit key
        // (128 minus 11 padding bytes). For 250 bytes: i=0 takes bytes 0..116, i=1 takes 117..233,
        // i=2 takes the last 16, and i=3 stops because 250 is not greater than 351. Empty input
        // skips the loop and returns an empty array.
        ByteArrayOutputStream bops = new ByteArrayOutputStream();
        int blockSize = 117;

        int i = 0;
        try{
            byte[] doFinal;

            while(bytes.length > blockSize * i) {
                // Takes a full block while more than blockSize bytes remain. Otherwise the tail is
                // exactly the remaining length, which the loop condition keeps at one byte or
                // more.
                if(bytes.length - blockSize * i > blockSize) {
                    doFinal = cipher.doFinal(bytes, blockSize * i, blockSize);
                }
                else {
                    doFinal = cipher.doFinal(bytes, blockSize * i, bytes.length - blockSize * i);
                }
                bops.write(doFinal, 0, doFinal.length);
                i++;
            }
        }catch (Exception e){
            Log.e("RSAUtils", Log.getStackTraceString(e));
            // A failure in any block aborts the whole call, and the partial output is discarded.
            throw new IllegalStateException(e);
        }
        finally {
            try {
                bops.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
        // collected bytes after the finally block.
        return bops.toByteArray();
    }
}
