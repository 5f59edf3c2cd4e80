/*
 * Hands a GET's 2xx body text to the client's onResult as a success, tagged with the resultCode
 * given to getRequest.
 */
package app.net2;

public final class OnSuccessRunnable implements Runnable {

    public final ApiClient.GetCallback owner;
    public final String message;

    public OnSuccessRunnable(ApiClient.GetCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.client.onResult(true, message, owner.resultCode);
    }
}
