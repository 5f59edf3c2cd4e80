package app.activityresult;

import k0.c3_2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards launches to the launcher the holder has at call time, so it can be handed out before
 * registration fills the holder.
 */
public final class DelegatingLauncher<I, O> extends androidx.activity.result.c_2<I> {
    public final LauncherHolder<I> launcher;
    public final c3_2<g.a_2<I, O>> contract;

    public DelegatingLauncher(LauncherHolder<I> launcher, c3_2<? extends g.a_2<I, O>> contract) {
        super();
        Intrinsics.checkNotNullParameter(launcher, "launcher");
        this.launcher = launcher;
        this.contract = (c3_2<g.a_2<I, O>>) contract;
    }

    @Override
    public final void a(I i) {
        androidx.activity.result.c_2<I> resultLauncher = launcher.launcher;
        Unit unit;
        if (resultLauncher != null) {
            resultLauncher.a(i);
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            throw new IllegalStateException("Launcher has not been initialized".toString());
        }
    }

    @Override
    public final void b() {
        throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }
}
