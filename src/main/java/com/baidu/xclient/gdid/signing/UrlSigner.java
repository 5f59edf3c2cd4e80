/*
 * Builds signed request URLs from the static DeviceInfo gid and clientSecret. buildSignedUrl
 * starts with a key that getKey loads lazily from Constants.encodedKey into a static cache. It
 * then adds the path, a fixed 250, the gid, the current Unix time in seconds and a hash from
 * signHash, and ends with the skey query. encrypt is a separate helper that derives key bytes from
 * the given string.
 */
package com.baidu.xclient.gdid.signing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.mshield.b.a.c_2;
import com.baidu.mshield.b.f.a_2;
import com.baidu.mshield.b.f.d_2;
import com.baidu.mshield.b.f.e_2;
import com.baidu.xclient.gdid.Constants;
import com.baidu.xclient.gdid.DeviceInfo;
import com.baidu.xclient.gdid.common.ErrorLogger;

public class UrlSigner {

    public String encodedKey;
    public static String cachedKey;

    /**
     * Each call returns a fresh instance; the only shared state is the static cachedKey.
     */
    public static synchronized UrlSigner getInstance(Context context) {
        return new UrlSigner(context);
    }

    public UrlSigner(Context context) {
        encodedKey = Constants.encodedKey;
    }

    public String buildSignedUrl(String urlToSign, String skey) {
        String gid = DeviceInfo.gid;
        String clientSecret = DeviceInfo.clientSecret;
        // Without both credentials no URL is produced and the caller gets "".
        if (TextUtils.isEmpty(gid) || TextUtils.isEmpty(clientSecret)) {
            return "";
        }
        long ts = System.currentTimeMillis() / 1000;
        StringBuilder sb = new StringBuilder();
        String sh = "";
        // A failed hash leaves sh empty, so the URL is still built with an empty hash segment.
        try {
            sh = signHash(gid, clientSecret, ts);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        // Example: key K, url "/u/", gid G, ts 100, hash H and skey S give
        // "K/u/250/G/100/H?skey=S".
        sb.append(getKey()).append(urlToSign).append(250).append("/").append(gid).append("/").append(ts).append("/").append(sh).append("?skey=").append(skey);
        return sb.toString();
    }

    public byte[] encrypt(byte[] message, String sha) {
        byte[] aesKey = null;
        try {
            aesKey = c_2.a(sha.getBytes("utf-8"));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return d_2.a(aesKey, message);
    }

    public final String getKey() {
        // If loading fails, cachedKey stays empty and the next call tries again.
        if (TextUtils.isEmpty(cachedKey)) {
            loadKey();
        }
        return cachedKey;
    }

    // Decodes the stored Base64 value and decrypts it with a 16-byte key; the result is cached statically.
    public final void loadKey() {
        try {
            byte[] aesKeyEncoded = Base64.decode(encodedKey, Base64.DEFAULT);
            byte[] seed = a_2.a(16);
            byte[] raw_key = d_2.b(aesKeyEncoded, seed);
            cachedKey = new String(raw_key);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The hashed input joins gid, the seconds timestamp and the secret in that order; any
     * exception yields "".
     */
    public String signHash(String gid, String clientSecret, long ts) {
        try {
            String input = gid + ts + clientSecret;
            return e_2.a(input);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return "";
        }
    }

}
