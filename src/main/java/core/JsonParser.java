package core;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import http.RequestException;

/**
 * The app's one Gson: turns web-service JSON into the callers' types and back. A reply that does
 * not parse becomes a RequestException.
 */
public final class JsonParser {
    private static final JsonParser instance = new JsonParser();

    public final Gson gson = new Gson();

    public static JsonParser getInstance() {
        return instance;
    }

    public <T> T fromJson(String json, Class<T> classOfT) throws RequestException {
        try {
            return gson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            throw new RequestException(e);
        }
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
