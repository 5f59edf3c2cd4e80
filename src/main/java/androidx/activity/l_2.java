/*
 * Holds an executor, a callback, a lock object and a list of pending Function0 actions. a() sets
 * flag d, then invokes every queued action once and empties the list, all under the lock.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class l_2 {
    public boolean d;
    public final Executor a;
    public final Function0<Unit> b;
    public final Object c;
    public final ArrayList e;

    public l_2(Executor executor, Function0<Unit> callback) {
        Intrinsics.checkNotNull(executor, "executor");
        this.a = executor;
        this.b = callback;
        this.c = new Object();
        this.e = new ArrayList<>();
    }

    public final void a() {
        synchronized (this.c) {
            // d and the list change together under lock c, so code holding the same lock never
            // sees the flag set while actions remain queued.
            this.d = true;
            Iterator it = this.e.iterator();
            while (it.hasNext()) {
                ((Function0) it.next()).invoke();
            }
            this.e.clear();
        }
    }
}
