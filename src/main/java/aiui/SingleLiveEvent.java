/*
 * LiveData that delivers each setValue at most once. setValue raises the pending flag, and the
 * wrapping observer clears it atomically before forwarding. Later redeliveries, such as on
 * lifecycle reactivation, are therefore dropped, and with several observers only the first to
 * receive the change is notified.
 */
package aiui;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner lifecycleOwner, Observer<? super T> observer) {
        boolean hasObservers = hasActiveObservers();
        if (hasObservers) Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.");


        super.observe(lifecycleOwner, new Observer<T>() {
            @Override
            public void onChanged(T t) {
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T t) {
        pending.set(true);
        super.setValue(t);
    }
}
