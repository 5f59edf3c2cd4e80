/*
 * Accepts a TLS session only when the requested hostname and the session's peer host are equal
 * strings, or both null, after printing both to standard output.
 */
package app.util5;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import abbi.io.abbisdk.b0_2;
import logging.Logger2;

public final class LoggingHostnameVerifier implements HostnameVerifier
{
    @Override
    public final boolean verify(final String hostname, final SSLSession sslSession)
    {
        Logger2.printLabeled("HZS_HOSTNAME: ", hostname, System.out);
        System.out.println(b0_2.builderOf("HZS_SESSION: ").append(sslSession.getPeerHost()).toString());
        return TextUtils.equals(hostname, sslSession.getPeerHost());
    }
}
