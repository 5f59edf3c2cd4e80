package coroutine;

import functions.Callback;

/** A result together with what is to be told if the computation was cancelled meanwhile. */
public final class CancellableState {
    public final Object result;
    public final Callback onCancellation;

    public CancellableState(Object result, Callback onCancellation) {
        this.result = result;
        this.onCancellation = onCancellation;
    }
}
