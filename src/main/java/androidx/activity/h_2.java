/*
 * A Runnable with two behaviours. For kind 0 it runs, then clears, the pending Runnable held in a
 * ComponentActivity.f_2 holder. For any other kind it calls a() on an s0_2 target.
 */
package androidx.activity;

import androidx.appcompat.widget.s0_2;

public final class h_2 implements Runnable {
    public final int a;
    public final Object b;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                ComponentActivity.f_2 holder = (ComponentActivity.f_2) this.b;
                Runnable runnable = holder.b;
                if (runnable != null) {
                    runnable.run();
                    // Clearing the field after running means a second run finds null and does
                    // nothing.
                    holder.b = null;
                    return;
                }
                return;
            default:
                ((s0_2) this.b).a();
                return;
        }
    }

    public h_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }
}
