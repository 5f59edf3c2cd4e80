package network;

import http.HttpResponse2;
import http.HttpRequest;

public final class Pair2
{

    public final HttpRequest first;
    public final HttpResponse2 second;

    public Pair2(HttpRequest httprequest, HttpResponse2 httpresponse)
    {
        first = httprequest;
        second = httpresponse;
    }
}
