/*
 * Delivers a form post's non-2xx reply to the client's onResult as false, with the response body
 * text and the request's resultCode.
 */
package app.net2;

public final class GetFailureRunnable implements Runnable {

    public final ApiClient.PostFormCallback owner;
    public final String message;

    public GetFailureRunnable(ApiClient.PostFormCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.client.onResult(false, message, owner.resultCode);
    }
}
