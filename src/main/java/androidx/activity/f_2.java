package androidx.activity;

import androidx.activity.result.ActivityResultRegistry;

import contract.ResultContract;

public final class f_2 implements Runnable {
    public final ComponentActivity$b c;
    public final int a;
    public final ResultContract.ResultCallback b;

    /**
     * Delivers a result to a registered callback, or else parks it for later.
     */
    @Override // java.lang.Runnable
    public final void run() {
        ActivityResultRegistry activityResultRegistry = this.c;
        int index = this.a;
        Object obj = this.b.value;
        // No key for this index means the result is silently dropped.
        String str = (String) activityResultRegistry.b.get(index);
        if (str != null) {
            ActivityResultRegistry.c_2 callbackAndContract = (ActivityResultRegistry.c_2) activityResultRegistry.f.get(str);
            if (callbackAndContract != null) {
                androidx.activity.result.a_2 callback = callbackAndContract.a;
                if (callback != null) {
                    // remove returns true only the first time, so a key delivers at most once. A
                    // callback whose key is absent from e gets nothing.
                    if (activityResultRegistry.e.remove(str)) {
                        callback.a(obj);
                        return;
                    }
                    return;
                }
            }
            // With no callback record, the value moves out of h and into g under the same key.
            activityResultRegistry.h.remove(str);
            activityResultRegistry.g.put(str, obj);
        }
    }

    public f_2(ComponentActivity$b registry, int index, ResultContract.ResultCallback resultCallback) {
        this.c = registry;
        this.a = index;
        this.b = resultCallback;
    }
}
