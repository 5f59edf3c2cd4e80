package http;

import android.content.Context;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import db.config.ConfigDbManager;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Builds and keeps the app's shared OkHttpClient. init runs once; later calls return the same
 * client.
 */
public final class HttpInitializer {
    private static OkHttpClient client;

    public static synchronized OkHttpClient init(Context context) {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            configure(builder, context);
            configureSecurity(builder, context);
            client = builder.build();
        }
        return client;
    }

    public static OkHttpClient getClient(Context context) {
        return init(context);
    }

    /** Timeouts of the web services: 30 s to connect, 50 s to read and write. */
    public static void configure(OkHttpClient.Builder builder, Context context) {
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(50, TimeUnit.SECONDS);
        builder.writeTimeout(50, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.addInterceptor(chain -> {
            // With the services setting (ConfigDbManager.CONFIG_SERVICE_PROPERTY), every request
            // goes to that address: the fixed hosts the code names are reached there.
            HttpUrl services = HttpUrl.parse(System.getProperty(ConfigDbManager.CONFIG_SERVICE_PROPERTY, ""));
            HttpUrl url = chain.request().url();
            if (services == null || url.host().equals(services.host())) {
                return chain.proceed(chain.request());
            }
            HttpUrl local = url.newBuilder().scheme(services.scheme()).host(services.host()).port(services.port()).build();
            return chain.proceed(chain.request().newBuilder().url(local).build());
        });
    }

    /**
     * The services are reached over modern or older TLS, and over plain http where a configured
     * address says so.
     */
    public static void configureSecurity(OkHttpClient.Builder builder, Context context) {
        builder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS,
                ConnectionSpec.CLEARTEXT));
    }
}
