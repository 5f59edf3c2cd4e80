/*
 * Contract for a continuation that can be resumed with a value and reports its coroutine context.
 */
package coroutine.state;

import kotlin.coroutines.CoroutineContext;

public interface ResumableCont<R> {
    boolean tryResume(Object resumeValue, Object idempotent);

    CoroutineContext getContext();
}
