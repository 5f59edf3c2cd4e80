package coroutine.state;

import o70.q_2;

import reflect.l_2;

public final class NoOpCancelHandler extends l_2 implements q_2 {
    public static final NoOpCancelHandler INSTANCE = new NoOpCancelHandler();

    public NoOpCancelHandler() {
        super(3);
    }

    @Override
    public final Void invoke(Object cause, Object value, Object context) {
        return null;
    }
}
