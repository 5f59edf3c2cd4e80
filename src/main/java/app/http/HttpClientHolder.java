/*
 * Lazily creates a shared DefaultHttpClient in the public static field and returns whatever
 * instance that field holds.
 */
package app.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpClientHolder {

    public static HttpClient client;

    public static HttpClient getClient() {
        if (client == null) {
            client = new DefaultHttpClient();
        } else {
            ((DefaultHttpClient) client).setParams(null);
        }
        return client;
    }
}
