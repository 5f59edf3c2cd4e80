package signurl;

import android.net.Uri;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is written against (minified, not in the tree).
 * Builds origin + path with the signing parameters and sign = MD5 hex of the sorted query and the
 * app key.
 */
public final class SignedUrlBuilder {
    public static String build(String appKey, String origin, String path, String accessToken, String userId,
                               String platform, String appVersion, String appId, String timestamp, String deviceId,
                               long time, Map<String, String> extra) {
        Map<String, String> params = new TreeMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("appId", appId);
        params.put("timestamp", timestamp);
        params.put("deviceId", deviceId);
        params.put("userId", userId);
        params.put("platform", platform);
        params.put("appVersion", appVersion);
        params.put("accessToken", accessToken);
        params.put("nonce", String.valueOf(time));
        return signed(origin + path, params, appKey);
    }

    /** url + the params as a query + "sign" over them and the key. */
    public static String signed(String url, Map<String, String> params, String key) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        String sign;
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((query + (key == null ? "" : key)).getBytes(StandardCharsets.UTF_8));
            sign = String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return builder.appendQueryParameter("sign", sign).build().toString();
    }
}
