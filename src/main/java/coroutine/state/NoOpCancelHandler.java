/*
 * A three-argument function that ignores its arguments and returns null, shared as one INSTANCE.
 */
package coroutine.state;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

public final class NoOpCancelHandler extends Lambda implements Function3 {
    public static final NoOpCancelHandler INSTANCE = new NoOpCancelHandler();

    public NoOpCancelHandler() {
        super(3);
    }

    @Override
    public final Void invoke(Object cause, Object value, Object context) {
        return null;
    }
}
