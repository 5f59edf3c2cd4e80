package aiui;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.x_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each value set through i is delivered at most once. i raises pending, and the wrapper clears it
 * with compareAndSet before forwarding, so only the first observer to see a change receives it.
 */
public final class SingleLiveEvent<T> extends x_2<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void d(LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        boolean hasObservers = c > 0;
        // This is a warning only, and registration still goes ahead.
        if (hasObservers) Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");


        super.d(lifecycleOwner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void i(T t) {
        pending.set(true);
        super.i(t);
    }
}
