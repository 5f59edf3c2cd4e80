package app.http;

/** The HTTP methods of an asynchronous request (http.HttpClient2.request). */
public final class HttpClient {
    public enum Method {
        GET,
        POST
    }
}
