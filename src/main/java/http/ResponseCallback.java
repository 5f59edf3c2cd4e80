package http;

/**
 * Gets the outcome of an asynchronous web-service call on the main thread: code 0 with the reply
 * text, or a negative code with the reply or the failure's text.
 */
public interface ResponseCallback {
    void onResult(int code, String result);
}
