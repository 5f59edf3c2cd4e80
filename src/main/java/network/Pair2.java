/*
 * Immutable holder that pairs an OkHttp request with the response it produced.
 */
package network;

import okhttp3.Response;
import okhttp3.Request;

public final class Pair2
{

    public final Request first;
    public final Response second;

    public Pair2(Request httprequest, Response httpresponse)
    {
        first = httprequest;
        second = httpresponse;
    }
}
