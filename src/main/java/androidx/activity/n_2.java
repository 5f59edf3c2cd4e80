/*
 * Adapts a Kotlin Function0 to the platform OnBackInvokedCallback. Each back invocation runs the
 * stored function after a null check that throws if it is missing.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class n_2 implements OnBackInvokedCallback {
    public final Function0 a;

    public n_2(Function0 callback) {
        this.a = callback;
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        Function0 function0 = this.a;
        Intrinsics.checkNotNull(function0, "$onBackInvoked");
        function0.invoke();
    }
}
