package net;

import java.util.LinkedHashMap;
import java.util.Map;

/** A request to url with the form fields added to it, kept in the order they were added. */
public class HttpRequest {
    public final String url;
    public final Map<String, String> fields = new LinkedHashMap<>();

    public HttpRequest(String url) {
        this.url = url;
    }

    public void addField(String name, String value) {
        fields.put(name, value);
    }
}
