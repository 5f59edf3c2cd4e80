package coroutine;

import functions.Callback;

/** Turns a result into the state a continuation stores until it is resumed. */
public final class CompletionStates {
    private CompletionStates() {
    }

    public static Object toState(Object result, Callback onCancellation) {
        return onCancellation == null ? result : new CancellableState(result, onCancellation);
    }
}
