package continuation;

import kotlin.coroutines.CoroutineContext;

/** A suspended computation that goes on with a result (a value, or result.Outcomes' failure). */
public interface Resumable<T> {
    void resumeWith(Object result);

    CoroutineContext getContext();
}
