/*
 * Posted by AutoAuthCallback on a 2xx reply. It passes the body with code 0 to the stored
 * ResponseCallback.
 */
package fca.login;

public final class ResponseRunnable implements Runnable {
    public final AutoAuthCallback owner;
    public final String response;

    public ResponseRunnable(AutoAuthCallback owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run() {
        owner.callback.onResult(0, response);
    }
}
