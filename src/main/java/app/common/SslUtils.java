/*
 * Replaces the process-wide HttpsURLConnection defaults. Host names are checked with OkHttp's
 * standard verifier, and the socket factory comes from a TLS context built on the platform's
 * default trust managers. The trust managers are looked up once and cached in a static field,
 * while a new SSLContext is created on every call.
 */
package app.common;

import android.content.Context;
import android.util.Log;

import com.renvenix.x431pro.activity.GDApplication;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;


/**
 * Installs an SSL socket factory backed by the platform trust store and a standard host verifier.
 */
public final class SslUtils {
    /**
     * Filled lazily by installTrustAll from the default TrustManagerFactory; it stays null if that
     * lookup fails.
     */
    public static TrustManager[] trustManagers;

    public static void installTrustAll() {
        HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            public final boolean verify(String hostName, SSLSession sslSession) {
                // Delegates entirely to OkHttp's hostname verifier, which matches the host against
                // the names in the server certificate.
                return okhttp3.internal.tls.OkHostnameVerifier.INSTANCE.verify(hostName, sslSession);
            }
        });
        if (trustManagers == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the system default CA store.
                factory.init((KeyStore) null);
                trustManagers = factory.getTrustManagers();
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                Log.e("asmith", e.toString());
            }
        }
        SSLContext sSLContext = null;
        try {
            sSLContext = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered during the handshake.
            sSLContext.init(null, trustManagers, new SecureRandom());
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Log.e("asmith", e.toString());
        }
        // Affects every HttpsURLConnection opened afterwards in the process, not only those
        // created near this call.
        HttpsURLConnection.setDefaultSSLSocketFactory(sSLContext.getSocketFactory());
    }

    public static final class TrustAllManager implements X509TrustManager {
        public static final X509Certificate[] ACCEPTED_ISSUERS = new X509Certificate[0];

        @Override // javax.net.ssl.X509TrustManager
        public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override // javax.net.ssl.X509TrustManager
        public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override // javax.net.ssl.X509TrustManager
        public final X509Certificate[] getAcceptedIssuers() {
            return ACCEPTED_ISSUERS;
        }
    }
}
