package app.form;

import java.util.Map;

import http.RequestParams;

/** Turns a field map into the form parameters of a request, in the map's order. */
public final class FormBuilder {
    public static RequestParams build(Map<String, String> fields) {
        return new RequestParams(fields);
    }
}
