package signservice;

import java.util.HashMap;
import java.util.Map;

import sign.PreferenceStore;
import sign.SignInfo;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is written against (minified, not in the tree).
 * A plain stand-in: no host is a signing host, no sign headers, no user signed in.
 */
public final class SignService {
    public Map<String, String> getRequestHeaders(String url) {
        return new HashMap<>();
    }

    public boolean isSignHost(String host) {
        return false;
    }

    public SignInfo getSignInfo(PreferenceStore appInfo) {
        return new SignInfo();
    }

    public String getAccessToken() {
        return "";
    }
}
