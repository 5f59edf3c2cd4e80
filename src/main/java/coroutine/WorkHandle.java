package coroutine;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

/** The job a computation belongs to, found in its context under Key.instance. */
public interface WorkHandle extends CoroutineContext.Element {
    boolean isActive();

    CancellationException getCancellationException();

    final class Key implements CoroutineContext.Key<WorkHandle> {
        public static final Key instance = new Key();

        private Key() {
        }
    }
}
