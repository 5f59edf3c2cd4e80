package dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ThreadContextElement;

/** Sets a continuation's thread-context element on the current thread and restores it after. */
public final class ThreadContexts {
    public static final Object noThreadElements = new Object();

    private ThreadContexts() {
    }

    /** What restoreThreadContext needs: the element and the thread's value before it was set. */
    private static final class Saved {
        final ThreadContextElement<Object> element;
        final Object oldValue;

        Saved(ThreadContextElement<Object> element, Object oldValue) {
            this.element = element;
            this.oldValue = oldValue;
        }
    }

    @SuppressWarnings("unchecked")
    public static Object updateThreadContext(CoroutineContext context, Object element) {
        if (element instanceof ThreadContextElement) {
            ThreadContextElement<Object> e = (ThreadContextElement<Object>) element;
            return new Saved(e, e.updateThreadContext(context));
        }
        return noThreadElements;
    }

    public static void restoreThreadContext(CoroutineContext context, Object state) {
        if (state instanceof Saved) {
            Saved saved = (Saved) state;
            saved.element.restoreThreadContext(context, saved.oldValue);
        }
    }
}
