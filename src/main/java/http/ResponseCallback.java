package http;

/**
 * Gets the outcome of an asynchronous web-service call or upload on the main thread: code 0 with
 * the reply (text, a url, a list...), or a negative code with the reply or the failure's text.
 */
public interface ResponseCallback {
    void onResult(int code, Object result);
}
