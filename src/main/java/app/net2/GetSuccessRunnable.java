/*
 * Delivers a form post's 2xx reply to the client's onResult as true, with the body text and the
 * resultCode given when the request was sent.
 */
package app.net2;

public final class GetSuccessRunnable implements Runnable {

    public final ApiClient.PostFormCallback owner;
    public final String message;

    public GetSuccessRunnable(ApiClient.PostFormCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.client.onResult(true, message, owner.resultCode);
    }
}
