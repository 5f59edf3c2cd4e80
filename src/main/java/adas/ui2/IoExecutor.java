/*
 * Executor that runs each command in the owning fragment's lifecycle scope as an IoTask, started
 * only once that fragment is at least started.
 */
package adas.ui2;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hands each command to the owning fragment as a {@link BaseAdasFragment.IoTask}.
 */
public final class IoExecutor implements Executor {
    public final BaseAdasFragment fragment;

    public IoExecutor(final BaseAdasFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void execute(final Runnable command) {
        final BaseAdasFragment baseAdasFragment = this.fragment;
        Intrinsics.checkNotNullParameter(baseAdasFragment, "this$0");
        // The launch waits until the lifecycle reaches STARTED and is cancelled along with the
        // scope when the fragment's lifecycle is destroyed.
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(baseAdasFragment).launchWhenStarted(new BaseAdasFragment.IoTask(command, null));
    }
}
