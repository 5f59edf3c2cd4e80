/*
 * Hands owner.owner()'s fiatUserSession to its callback's onSuccess, reading the session when run
 * rather than when created.
 */
package fca.login;

public final class ResultPostRunnable implements Runnable {
    public final FcaAuthClient.AuthConfig owner;

    public ResultPostRunnable(FcaAuthClient.AuthConfig owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.owner().callback.onSuccess(owner.owner().fiatUserSession);
    }
}
