package app.orderservice;

import android.content.Context;

import app.net2.BaseService;
import app.util5.NetworkUtils;

import http.RequestException;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The order pages' web service: addresses under the services root and plain GET requests.
 */
public final class OrderService extends BaseService {
    public OrderService(Context context) {
        super(context);
    }

    /** The address of a path under the services root. */
    public String buildUrl(String path) {
        String base = NetworkUtils.getBaseUrl();
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base + path;
    }

    /** Sends a GET for the built address and returns the reply text (null when it fails). */
    public String requestGet(HttpUrl.Builder url) throws RequestException {
        Request request = new Request.Builder().url(url.build()).get().build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }
}
