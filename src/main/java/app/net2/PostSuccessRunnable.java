/*
 * Reports a 2xx reply to postRequestBody's ResponseCallback as code 0 with the body text, running
 * on the client's main handler.
 */
package app.net2;

public final class PostSuccessRunnable implements Runnable {

    public final ApiClient.PostBodyCallback owner;
    public final String message;

    public PostSuccessRunnable(ApiClient.PostBodyCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.callback.onResult(0, message);
    }
}
