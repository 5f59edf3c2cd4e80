/*
 * Implements Executor by launching each Runnable, wrapped in an ExecuteTask, in the owner's
 * lifecycle scope with launchWhenStarted, so it runs only while the owner is at least started.
 */
package adas.ui2;

import java.util.concurrent.Executor;

public final class ChildLifecycleExecutor implements Executor {
    public final SslSocketFactoryProvider owner;

    public ChildLifecycleExecutor(SslSocketFactoryProvider sslSocketFactoryProvider) {
        this.owner = sslSocketFactoryProvider;
    }

    @Override
    public final void execute(Runnable runnable) {
        androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.owner).launchWhenStarted(new SslSocketFactoryProvider.ExecuteTask(runnable, null));
    }
}
