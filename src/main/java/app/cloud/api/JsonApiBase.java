/*
 * BaseService subclass with an empty baseUrl and a JSON media type for request bodies.
 * Construction needs a non-null ServiceProvider for the context.
 */
package app.cloud.api;

import android.content.Context;

import java.util.Objects;

import okhttp3.MediaType;

import app.core.ServiceProvider;

import app.net2.BaseService;

public final class JsonApiBase extends BaseService{
    public String baseUrl;
    /**
     * Shared by all instances, with UTF-8 declared in the content type.
     */
    public static final MediaType JSON_MEDIA_TYPE = okhttp3.MediaType.get("application/json; charset=utf-8");

    public JsonApiBase(Context context) {
        super(context);
        baseUrl = "";
        // fails early when no provider is available for this context
        Objects.requireNonNull(ServiceProvider.get(context));
    }
}
