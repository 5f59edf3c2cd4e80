package api;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * How a call to the ADAS device or its cloud platform failed, before any business result: NONE
 * when the call itself went through (the BizCode then tells the outcome).
 */
public enum ApiCode {
    NONE,
    /** No answer in time. */
    TIMEOUT,
    /** The connection failed. */
    NETWORK,
    /** The platform answered with an HTTP error. */
    PLATFORM,
    /** The answer could not be read. */
    PARSE,
    UNKNOWN;

    /** The code of a failure, from the exception or its causes. */
    public static ApiCode parse(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {
                return TIMEOUT;
            }
            if (t instanceof JsonParseException || t instanceof JSONException) {
                return PARSE;
            }
            if (t instanceof IOException) {
                return NETWORK;
            }
        }
        return UNKNOWN;
    }
}
