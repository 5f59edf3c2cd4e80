/*
 * Hostname verifier whose verify returns true for every host and session and never reads either
 * argument.
 */
package app.util5;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * 接受所有主机名的验证器
 */
public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    /**
     * 验证主机名（接受所有）
     */
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return true;
    }
}
