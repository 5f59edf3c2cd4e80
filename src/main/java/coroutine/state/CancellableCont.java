/*
 * Keeps one state word for a continuation and changes it only by compare-and-set through the
 * static stateUpdater, so updates from concurrent callers are not lost. Cancelling through c or
 * invoke replaces any state except stateCompleted with stateCancelled. resumeState turns stateReg
 * into a one-item list and appends each later value to that list. The marker objects come from
 * ContinuationStates, and resumeState's result code tells whether the value was stored or the
 * continuation had already finished or been cancelled.
 */
package coroutine.state;

import kotlin.Unit;

import androidx.lifecycle.w_2;

import app.inspection.ItemBinder;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.internal.Segment;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.Waiter;

import z70.f_2;

public final class CancellableCont<R> extends f_2 implements ResumableCont, Waiter {
    /**
     * One reflective updater is shared by all instances, and every read and compare-and-set on the
     * state goes through it.
     */
    public static final AtomicReferenceFieldUpdater stateUpdater;
    // Accessed only through stateUpdater, which finds it by name.
    private volatile Object state$volatile;

    public final class CancelledState {
    }

    static {
        stateUpdater = AtomicReferenceFieldUpdater.newUpdater(CancellableCont.class, Object.class, "state$volatile");
    }

    @Override
    public final void c(Throwable cause) {
        while (true) {
            Object obj = stateUpdater.get(this);
            // A completed state is left as it is; any other value, including a list of pending
            // values, is swapped for stateCancelled.
            if (obj != ContinuationStates.stateCompleted) {
                w_2 cancelledState = ContinuationStates.stateCancelled;
                while (true) {
                    // If the compare-and-set fails but the state still reads the same, the inner
                    // loop simply retries it.
                    if (stateUpdater.compareAndSet(this, obj, cancelledState)) {
                        return;
                    }
                    // The state was changed by someone else: read it again.
                    if (stateUpdater.get(this) != obj) {
                        break;
                    }
                }
            } else {
                return;
            }
        }
    }

    /**
     * Returns 3 when the state is already completed or a CancelledState, 2 when it is cancelled,
     * and 1 once the value is stored; a state that is none of these and not a list throws
     * IllegalStateException.
     */
    public final int resumeState(Object resumeValue) {
        List newState;
        while (true) {
            Object obj = stateUpdater.get(this);
            if (obj instanceof CancelHandler) {
                continue;
            }
            if (Intrinsics.areEqual(obj, ContinuationStates.stateCompleted) || obj instanceof CancellableCont.CancelledState) {
                return 3;
            }
            if (Intrinsics.areEqual(obj, ContinuationStates.stateCancelled)) {
                return 2;
            }
            boolean isRegistering = Intrinsics.areEqual(obj, ContinuationStates.stateReg);
            if (isRegistering) {
                newState = ItemBinder.listOf(resumeValue);
            } else if (obj instanceof List) {
                // plus builds a new list rather than changing the old one, so a state of [a]
                // becomes [a, b] and the compare-and-set swaps in the new list whole.
                newState = CollectionsKt.plus((Collection) obj, resumeValue);
            } else {
                throw new IllegalStateException(("Unexpected state: " + obj).toString());
            }
            while (true) {
                if (stateUpdater.compareAndSet(this, obj, newState)) {
                    return 1;
                }
                // The state was changed by someone else: read it again.
                if (stateUpdater.get(this) != obj) {
                    break;
                }
            }
        }
    }

    @Override
    public final boolean tryResume(Object resumeValue, Object idempotent) {
        return resumeState(resumeValue) == 0;
    }

    @Override
    public final void invokeOnCancellation(Segment<?> segment, int index) {
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getContext() {
        return null;
    }

    @Override
    public final Object invoke(Object obj) {
        // Lets an instance be called as a function of the cancellation cause, which it passes on
        // to c.
        c((Throwable) obj);
        return Unit.INSTANCE;
    }
}
