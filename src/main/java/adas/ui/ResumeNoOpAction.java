/*
 * A shared zero-argument Kotlin function whose invoke has no effect and returns Unit, so callers
 * can pass an empty action.
 */
package adas.ui;

public final class ResumeNoOpAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final ResumeNoOpAction INSTANCE = new ResumeNoOpAction();

    public ResumeNoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        doNothing();
        return kotlin.Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
