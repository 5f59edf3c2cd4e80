package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;

import androidx.activity.result.contract.ActivityResultContract;

public final class f_2 implements Runnable {
    public final ActivityResultRegistry c;
    public final int a;
    public final ActivityResultContract.SynchronousResult<?> b;

    /**
     * Delivers a result to a registered callback, or else parks it for later.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // The registry hands the value to the callback registered for this request code, or
        // parks it until one is registered.
        this.c.dispatchResult(this.a, this.b.getValue());
    }

    public f_2(ActivityResultRegistry registry, int index, ActivityResultContract.SynchronousResult<?> resultCallback) {
        this.c = registry;
        this.a = index;
        this.b = resultCallback;
    }
}
