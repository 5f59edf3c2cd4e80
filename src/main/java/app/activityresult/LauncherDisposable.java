/*
 * Unregisters the launcher stored in a shared holder when a Compose disposable effect ends.
 */
package app.activityresult;

import androidx.compose.runtime.DisposableEffectResult;
import kotlin.Unit;

public final class LauncherDisposable implements DisposableEffectResult {
    public final LauncherHolder holder;

    public LauncherDisposable(LauncherHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void dispose() {
        // The holder is read at dispose time; if it still holds null, dispose throws
        // IllegalStateException instead of doing nothing, so the effect must have filled it first.
        androidx.activity.result.ActivityResultLauncher resultLauncher = holder.launcher;
        Unit unit;
        if (resultLauncher != null) {
            resultLauncher.unregister();
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            throw new IllegalStateException("Launcher has not been initialized".toString());
        }
    }
}
