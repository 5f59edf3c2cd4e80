/*
 * Implements Executor by launching each Runnable, wrapped in an ExecuteTask, in the
 * BaseAdasFragment's lifecycle scope with launchWhenStarted, so it runs only while that fragment
 * is started.
 */
package adas.ui2;

import java.util.concurrent.Executor;

public final class LifecycleExecutor implements Executor {
    public final BaseAdasFragment owner;

    public LifecycleExecutor(BaseAdasFragment baseAdasFragment) {
        this.owner = baseAdasFragment;
    }

    @Override
    public final void execute(Runnable runnable) {
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.owner).launchWhenStarted(new BaseAdasFragment.ExecuteTask(runnable, null));
    }
}
