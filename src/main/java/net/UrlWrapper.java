package net;

import java.net.MalformedURLException;
import java.net.URL;

/** A URL text parsed once: url is null when the text is no valid URL. */
public final class UrlWrapper {
    public final URL url;

    public UrlWrapper(String text) {
        URL parsed;
        try {
            parsed = new URL(text);
        } catch (MalformedURLException e) {
            parsed = null;
        }
        this.url = parsed;
    }

    /** The port the URL names, else its scheme's default port (-1 when unknown or no URL). */
    public int getPort() {
        if (url == null) {
            return -1;
        }
        return url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
    }
}
