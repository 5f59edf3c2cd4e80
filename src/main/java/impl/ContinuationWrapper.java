package impl;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Resumes frame, but reports context as its context (a block started undispatched in another context). */
public final class ContinuationWrapper implements Continuation<Object> {
    private final Continuation<Object> frame;
    private final CoroutineContext context;

    @SuppressWarnings("unchecked")
    public ContinuationWrapper(Continuation<?> frame, CoroutineContext context) {
        this.frame = (Continuation<Object>) frame;
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        frame.resumeWith(result);
    }
}
