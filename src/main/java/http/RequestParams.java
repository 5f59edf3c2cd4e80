package http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The named text values of one web-service request, in the order they were put. They go out as a
 * form body or as a query string, and signing reads paramMap.
 */
public class RequestParams {
    public final LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
    /** Files to upload; with any, the request goes out as multipart/form-data. */
    public final LinkedHashMap<String, File> fileMap = new LinkedHashMap<>();

    public RequestParams() {
    }

    /** Starts with a copy of the given values; null starts empty. */
    public RequestParams(Map<String, String> source) {
        if (source != null) {
            paramMap.putAll(source);
        }
    }

    /** A null value is stored as "". */
    public void put(String name, String value) {
        paramMap.put(name, value == null ? "" : value);
    }

    public void add(String name, String value) {
        put(name, value);
    }

    public void putString(String name, String value) {
        put(name, value);
    }

    public void putObject(String name, Object value) {
        put(name, value == null ? null : String.valueOf(value));
    }

    public void putInt(String name, int value) {
        put(name, String.valueOf(value));
    }

    public void putBoolean(String name, boolean value) {
        put(name, String.valueOf(value));
    }

    public void putFile(String name, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        fileMap.put(name, file);
    }

    public String get(String name) {
        return paramMap.get(name);
    }

    public void remove(String name) {
        paramMap.remove(name);
    }

    /** name=value pairs joined with '&', each value URL-encoded as UTF-8. */
    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    public String getParamString() {
        return toQueryString();
    }

    public String buildQuery() {
        return toQueryString();
    }

    public String build() {
        return toQueryString();
    }

    @Override
    public String toString() {
        return toQueryString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
