/*
 * Reports success to the owner's callback with the owner's user session field, read when the task
 * runs rather than when it was created.
 */
package fca.login;

public final class LogResetRunnable implements Runnable {
    public final FcaAuthClient.AuthConfig listener;

    public void run() {
        listener.owner().callback.onSuccess(listener.owner().fiatUserSession);
    }

    public LogResetRunnable(FcaAuthClient.AuthConfig authconfig) {
        super();
        listener = authconfig;
    }
}
