package request;

import http.RequestException;

import org.apache.http.NameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Query strings for GET requests: buildUrl appends URL-encoded pairs, toParamString joins the raw pairs
 * (k1=v1&k2=v2) as the text that gets signed.
 */
public final class UrlParamsHelper {
    private UrlParamsHelper() {
    }

    public static String buildUrl(String url, List<? extends NameValuePair> params) throws RequestException {
        if (url == null || url.isEmpty()) {
            throw new RequestException("url is empty");
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?");
        try {
            boolean first = true;
            for (NameValuePair pair : params) {
                if (!first) {
                    sb.append('&');
                }
                first = false;
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
                if (pair.getValue() != null) {
                    sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new RequestException(e);
        }
        return sb.toString();
    }

    public static String toParamString(List<? extends NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
            }
        }
        return sb.toString();
    }
}
