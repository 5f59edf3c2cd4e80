/*
 * A Runnable that turns a Toggler off with setActive(false), after a Kotlin null check that throws
 * if the stored target is null.
 */
package androidx.activity;

import kotlin.jvm.internal.Intrinsics;

import state.Toggler;

public final class k_2 implements Runnable {
    public final Object a;

    public k_2(Object target) {
        this.a = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Toggler toggler = (Toggler) this.a;
        Intrinsics.checkNotNull(toggler, "this$0");
        toggler.setActive(false);
    }
}
