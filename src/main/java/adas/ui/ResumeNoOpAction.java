package adas.ui;

public final class ResumeNoOpAction extends p70.l_2 implements o70.a_2 {
    public static final ResumeNoOpAction INSTANCE = new ResumeNoOpAction();

    public ResumeNoOpAction() {
        super(0);
    }

    /**
     * Does nothing and always returns the same shared value.
     */
    @Override
    public Object invoke() {
        doNothing();
        return a70.s_2.a;
    }

    public final void doNothing() {
    }
}
