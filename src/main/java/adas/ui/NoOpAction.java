/*
 * A zero-argument Kotlin function singleton whose invoke does nothing and returns Unit, used as a
 * menu item action.
 */
package adas.ui;

public final class NoOpAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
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
