/*
 * Shares one static DefaultHttpClient: it is created on the first call, and on every later call
 * its parameters are cleared with setParams(null) before it is handed back.
 */
package dfpv;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpClientHolder {
    public static HttpClient client = null;

    public static HttpClient getClient() {
        if (client == null) {
            client = new DefaultHttpClient();
            return client;
        }
        ((DefaultHttpClient) client).setParams(null);
        return client;
    }
}
