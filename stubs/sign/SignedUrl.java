package sign;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is written against (minified, not in the tree).
 * A page address and its query parameters (params), with the signing ones by name.
 */
public class SignedUrl {
    public final Map<String, String> params = new LinkedHashMap<>();

    public SignedUrl(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    params.put(name, uri.getQueryParameter(name));
                }
            }
        }
    }

    public final String getSign() {
        return params.get("sign");
    }

    public final String getNonce() {
        return params.get("nonce");
    }

    public final String getAppId() {
        return params.get("appId");
    }

    public final String getTimestamp() {
        return params.get("timestamp");
    }

    public final String getDeviceId() {
        return params.get("deviceId");
    }
}
