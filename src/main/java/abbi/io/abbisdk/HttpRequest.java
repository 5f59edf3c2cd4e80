package abbi.io.abbisdk;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One call to the walkthrough servers. A GET sends the fields of the request object as query
 * parameters, POST and PUT send it as a JSON body (gzipped when asked). With a proxy the call goes
 * to the proxy and the real address travels in the WM-Origin-Url header. The reply is read as JSON
 * (an array reply is given under "*") and reaches the callback on this thread.
 */
public class HttpRequest implements Runnable {

    public enum Method {
        GET, POST, PUT
    }

    private final URL url;
    private final String proxyUrl;
    private final Object body;
    private final Method method;
    private final boolean gzip;
    private final String authKey;
    private final ResponseCallback callback;

    public HttpRequest(URL url, String proxyUrl, Object body, Method method, boolean gzip, String authKey, ResponseCallback callback) {
        this.url = url;
        this.proxyUrl = proxyUrl;
        this.body = body;
        this.method = method;
        this.gzip = gzip;
        this.authKey = authKey;
        this.callback = callback;
    }

    private String target() {
        String address = url.toString();
        if (method == Method.GET && body instanceof JSONObject) {
            Uri.Builder builder = Uri.parse(address).buildUpon();
            JSONObject fields = (JSONObject) body;
            Iterator<String> keys = fields.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.appendQueryParameter(key, String.valueOf(fields.opt(key)));
            }
            address = builder.build().toString();
        }
        return address;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        JSONObject reply = null;
        boolean delivered = false;
        try {
            String address = target();
            connection = (HttpURLConnection) new URL(proxyUrl != null ? proxyUrl : address).openConnection();
            if (proxyUrl != null) {
                connection.setRequestProperty("WM-Origin-Url", address);
            }
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept", "application/json");
            String credentials = SdkConfig.getEncodedCredentials();
            if (credentials != null) {
                connection.setRequestProperty("X-ABBI-KEY", credentials);
            }
            if (authKey != null) {
                connection.setRequestProperty("Authorization", authKey);
            }
            if (method != Method.GET && body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                byte[] data = body.toString().getBytes("UTF-8");
                if (gzip) {
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    GZIPOutputStream out = new GZIPOutputStream(zipped);
                    out.write(data);
                    out.close();
                    data = zipped.toByteArray();
                }
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    in = new GZIPInputStream(in);
                }
                reply = parse(read(in));
            }
            Map<String, List<String>> headers = connection.getHeaderFields();
            delivered = true;
            if (code >= 200 && code < 300) {
                callback.onSuccess(reply != null ? reply : new JSONObject(), headers);
            } else {
                callback.onFailure(reply, new Error("HTTP " + code + " from " + address));
            }
        } catch (Exception e) {
            if (!delivered) {
                callback.onFailure(reply, new Error(e.getMessage(), e));
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static JSONObject parse(String text) {
        String trimmed = text.trim();
        try {
            if (trimmed.startsWith("[")) {
                return new JSONObject().put("*", new JSONArray(trimmed));
            }
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
