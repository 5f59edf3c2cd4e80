/*
 * Registers an activity result contract with a registry under a key when a Compose disposable
 * effect starts, and stores the resulting launcher in a shared holder so other objects can reach
 * it. The registered callback reads the latest result handler through a State each time a result
 * arrives. The returned LauncherDisposable unregisters that same launcher when the effect leaves.
 * invoke must run before any launch or dispose through the holder, since both throw while the
 * holder's launcher is still null.
 */
package app.activityresult;

import androidx.activity.result.ActivityResultRegistry;

import androidx.compose.runtime.State;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityLauncherEffect extends Lambda<DisposableEffectResult> implements Function1<DisposableEffectScope, DisposableEffectResult> {
    public final LauncherHolder<Object> realLauncher;
    public final ActivityResultRegistry activityResultRegistry;
    public final String key;
    public final androidx.activity.result.contract.ActivityResultContract<Object, Object> contract;
    public final State<Function1<Object, Unit>> currentOnResult;

    @Override
    public final DisposableEffectResult invoke(DisposableEffectScope disposableEffect) {
        Intrinsics.checkNotNullParameter(disposableEffect, "$this$DisposableEffect");
        // The callback gets the State rather than the function itself, so a recomposition that
        // changes the handler takes effect without registering again.
        realLauncher.launcher = activityResultRegistry.register(key, contract, new ResultCallback(currentOnResult));
        return new LauncherDisposable(realLauncher);
    }

    public ActivityLauncherEffect(LauncherHolder<Object> realLauncher, ActivityResultRegistry activityResultRegistry, String key,
                                  androidx.activity.result.contract.ActivityResultContract<Object, Object> contract, State<? extends Function1<Object, Unit>> currentOnResult) {
        super(1);
        this.realLauncher = realLauncher;
        this.activityResultRegistry = activityResultRegistry;
        this.key = key;
        this.contract = contract;
        this.currentOnResult = (State<Function1<Object, Unit>>) currentOnResult;
    }
}
