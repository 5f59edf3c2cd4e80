/*
 * Implements X509TrustManager with empty check methods, so no client or server certificate chain
 * is rejected.
 */
package app.util5;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager
{
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException
    {
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain,
                                   final String authType) throws CertificateException
    {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        // An empty array, not null, meaning no issuers are listed.
        return new X509Certificate[]{};
    }
}
