/*
 * Tells the client's onResult that a GET got a non-2xx status, with an empty body and the original
 * resultCode.
 */
package app.net2;

public final class OnFailureRunnable implements Runnable {

    public final ApiClient.GetCallback owner;

    public OnFailureRunnable(ApiClient.GetCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.client.onResult(false, "", owner.resultCode);
    }
}
