package f50;

import android.net.Uri;

import app.util5.NetworkUtils;
import logging.Logger2;
import logging.LoggerFactory2;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is written against (minified, not in the tree).
 * The online-diagnosis service's host (from the "dos_service_url" setting) and the auth key
 * (none is held here).
 */
public final class ServiceSettingsImpl {
    public static Logger2 logger = LoggerFactory2.getLogger(ServiceSettingsImpl.class.getName());

    public String getServiceHost() {
        String url = NetworkUtils.UrlBuilder.getUrl("dos_service_url");
        return url == null ? null : Uri.parse(url).getHost();
    }

    public String getAuthKey() {
        return "";
    }
}
