package adas.ui2;

import java.util.concurrent.Executor;

public final class LifecycleExecutor implements Executor {
    public final BaseAdasFragment owner;

    public LifecycleExecutor(BaseAdasFragment baseAdasFragment) {
        this.owner = baseAdasFragment;
    }

    @Override
    public final void execute(Runnable runnable) {
        androidx.appcompat.app.v_2.J((BaseAdasFragment) this.owner).f(new BaseAdasFragment.ExecuteTask(runnable, null));
    }
}
