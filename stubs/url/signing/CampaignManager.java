package url.signing;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import signurl.SignedUrlBuilder;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is
 * written against (not in the tree). Signs an address of the older kind (appKey, random, service)
 * with the decrypted app key, the way SignedUrlBuilder signs the newer kind.
 */
public final class CampaignManager {
    public static String sign(String promoId, String urlOrigin, String srvPath, String authKey, String promoCode,
                              String decryptedAppKey, String appKey, String random, String service,
                              String signature, long time, List<String> batchDevices) {
        Map<String, String> params = new TreeMap<>();
        params.put("appKey", appKey);
        params.put("random", random);
        params.put("service", service);
        params.put("authKey", authKey);
        params.put("promoId", promoId);
        params.put("promoCode", promoCode);
        params.put("timestamp", String.valueOf(time));
        if (batchDevices != null && !batchDevices.isEmpty()) {
            params.put("batchDevices", String.join(",", batchDevices));
        }
        return SignedUrlBuilder.signed(urlOrigin + srvPath, params, decryptedAppKey);
    }
}
