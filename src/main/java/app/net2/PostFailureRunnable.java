/*
 * Reports a non-2xx reply to postRequestBody's ResponseCallback as code -1, passing the server's
 * body text rather than an empty message.
 */
package app.net2;

public final class PostFailureRunnable implements Runnable {

    public final ApiClient.PostBodyCallback owner;
    public final String message;

    public PostFailureRunnable(ApiClient.PostBodyCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.callback.onResult(-1, message);
    }
}
