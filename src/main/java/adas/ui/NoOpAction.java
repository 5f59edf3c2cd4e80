package adas.ui;

public final class NoOpAction extends p70.l_2 implements o70.a_2 {
    /**
     * Holds no state, so this one shared instance is enough.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return a70.s_2.a;
    }

    public final void doNothing() {
    }
}
