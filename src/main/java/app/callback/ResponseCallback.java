package app.callback;

/**
 * Hears how a step of a longer task (a download, an order, a signed request) ended: the kind of
 * result (3 failed, 4 done; a download also reports its own states), the index or request code
 * it is about, the server's status, the server's message and the data, each as the caller has
 * them.
 */
public interface ResponseCallback<T> {
    void onResponse(int type, int index, int state, String message, T data);
}
