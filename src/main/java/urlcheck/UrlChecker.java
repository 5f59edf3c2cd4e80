package urlcheck;

import http.RequestException;

/** Refuses a service address that is not an http(s) URL before a request is built on it. */
public final class UrlChecker {
    private UrlChecker() {
    }

    public static void check(String url) throws RequestException {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            throw new RequestException("not a service address: " + url);
        }
    }
}
