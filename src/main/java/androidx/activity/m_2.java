/*
 * An abstract base holding an enabled flag that starts false, a thread-safe list of Cancellable
 * handles and an optional callback. a() is left to subclasses.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

public abstract class m_2 {
    public Function0<Unit> c;
    public boolean a = false;
    public final CopyOnWriteArrayList<Cancellable> b = new CopyOnWriteArrayList<>();

    public abstract void a();
}
