package network;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

/** The https socket factory of the Apache client: TLS sockets of the platform's default context. */
public class TlsSocketFactory extends SSLSocketFactory {
    public TlsSocketFactory() {
        super(defaultContext());
    }

    private static SSLContext defaultContext() {
        try {
            return SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
