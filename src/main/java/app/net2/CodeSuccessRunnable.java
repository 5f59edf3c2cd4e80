/*
 * Runs on the client's main handler and hands a JSON post's body to the caller's ResponseCallback
 * with code 0, whatever the HTTP status.
 */
package app.net2;

public final class CodeSuccessRunnable implements Runnable {

    public final ApiClient.PostJsonCallback owner;
    public final String message;

    public CodeSuccessRunnable(ApiClient.PostJsonCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.callback.onResult(0, message);
    }
}
