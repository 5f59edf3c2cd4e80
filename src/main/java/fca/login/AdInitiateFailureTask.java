/*
 * Carries an exception caught in AdInitiateCallback.onResponse. Once the owner's handler runs it,
 * the exception reaches the owner's callback as onError with code -1 and the exception's text.
 */
package fca.login;

public final class AdInitiateFailureTask implements Runnable {
    public final Exception error;
    public final AdInitiateCallback owner;

    @Override
    public void run() {
       this.owner.listener.owner().callback.onError(-1, this.error.toString());
    }

    public AdInitiateFailureTask(AdInitiateCallback owner, Exception error) {
        super();
        this.owner = owner;
        this.error = error;
    }
}
