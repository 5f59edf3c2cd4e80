package dispatch;

import continuation.Resumable;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A continuation resumed through a dispatcher: the state to resume with is stored, then the
 * dispatcher runs this on its thread.
 */
public class QueuedContinuation<T> implements Resumable<T>, Runnable {
    public final CoroutineDispatcher dispatcher;
    public final Resumable<T> delegate;
    public Object state;
    public int resumeMode;
    public Object countOrElement;

    public QueuedContinuation(CoroutineDispatcher dispatcher, Resumable<T> delegate) {
        this.dispatcher = dispatcher;
        this.delegate = delegate;
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        state = result;
        dispatcher.dispatch(getContext(), this);
    }

    @Override
    public void run() {
        delegate.resumeWith(state);
    }

    public void handleFatalException(Throwable exception, Throwable finallyException) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
