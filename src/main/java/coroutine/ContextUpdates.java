package coroutine;

import continuation.Resumable;
import kotlin.coroutines.CoroutineContext;

/**
 * The context switch of a completion that started undispatched. Only such completions have one;
 * for every other continuation there is none (null).
 */
public final class ContextUpdates {
    private ContextUpdates() {
    }

    public static ContextUpdates updateUndispatchedCompletion(Resumable<?> delegate, CoroutineContext context,
                                                              Object oldValue) {
        return null;
    }

    /** Whether the caller is to restore the thread context itself. */
    public boolean clearThreadContext() {
        return true;
    }
}
