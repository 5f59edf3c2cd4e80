/*
 * Executor that launches each command in the owning fragment's lifecycle scope as a MainTask,
 * deferred until that fragment is at least started.
 */
package adas.ui2;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hands each command to the owning fragment as a {@link BaseAdasFragment.MainTask}.
 */
public final class MainExecutor implements Executor {
    public final BaseAdasFragment fragment;

    public MainExecutor(final BaseAdasFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void execute(final Runnable command) {
        final BaseAdasFragment baseAdasFragment = this.fragment;
        Intrinsics.checkNotNullParameter(baseAdasFragment, "this$0");
        // Work sent here is suspended while the fragment is below STARTED and is cancelled when
        // its lifecycle is destroyed.
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(baseAdasFragment).launchWhenStarted(new BaseAdasFragment.MainTask(command, null));
    }
}
