/*
 * Passes the reply body from postParams to the caller's ResponseCallback as code 0, on the
 * client's main handler, whatever the HTTP status.
 */
package app.net2;

public final class SuccessNotifier implements Runnable {

    public final ApiClient.PostParamsCallback owner;
    public final String message;

    public SuccessNotifier(ApiClient.PostParamsCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.callback.onResult(0, message);
    }
}
