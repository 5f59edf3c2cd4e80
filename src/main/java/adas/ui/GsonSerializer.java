/*
 * Turns any object into a JSON string with the single Gson instance that each serializer creates.
 */
package adas.ui;

import com.google.gson.Gson;

import json.JsonCodec;

public final class GsonSerializer implements JsonCodec.Serializer {
    public final Gson gson = new Gson();

    @Override
    public final String toJson(Object data) {
        return gson.toJson(data);
    }
}
