/*
 * X509 trust manager that accepts any client or server chain: both check methods return without
 * throwing, so no certificate is rejected during the TLS handshake.
 */
package app.util5;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 信任所有证书的TrustManager
 */
public final class AcceptAllTrustManager implements X509TrustManager {
    /**
     * 客户端证书检查（接受所有）
     */
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        // 不做任何检查
    }

    /**
     * 服务器证书检查（接受所有）
     */
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        // 不做任何检查
    }

    /**
     * 获取接受的证书颁发者
     */
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array rather than null, so callers that iterate the issuers see zero
        // entries.
        return new X509Certificate[0];
    }
}
