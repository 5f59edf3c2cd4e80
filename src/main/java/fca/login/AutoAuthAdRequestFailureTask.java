/*
 * Delivers an exception caught in AutoAuthAdRequestCallback.onResponse to the owner's callback as
 * onError(-1, exception text) when the owner's handler runs it.
 */
package fca.login;

public final class AutoAuthAdRequestFailureTask
        implements Runnable {

    @Override
    public void run() {
        this.owner.listener.owner().callback.onError(-1, this.error.toString());
    }

    public AutoAuthAdRequestFailureTask(AutoAuthAdRequestCallback owner, Exception error) {
        super();
        this.owner = owner;
        this.error = error;
    }

    public final Exception error;
    public final AutoAuthAdRequestCallback owner;
}
