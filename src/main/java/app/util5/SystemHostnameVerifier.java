/*
 * Checks hostnames with HttpsURLConnection's default verifier, captured when the class loads,
 * after rejecting a null host or session.
 */
package app.util5;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 按系统默认规则校验host名
 *
 */
public final class SystemHostnameVerifier implements HostnameVerifier {

    // 类加载时取得的系统默认校验器
    private static final HostnameVerifier SYSTEM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String arg0, SSLSession arg1) {
        // A null host or session fails at once, without calling the default verifier.
        if (arg0 == null || arg1 == null) {
            return false;
        }
        return SYSTEM_VERIFIER.verify(arg0, arg1);
    }

}
