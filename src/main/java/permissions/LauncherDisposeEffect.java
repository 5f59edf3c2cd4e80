package permissions;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;

import com.google.accompanist.permissions.MutablePermissionState;

import kotlin.jvm.functions.Function1;

/** Gives the permission state its request launcher while in the composition, and takes it back on dispose. */
public final class LauncherDisposeEffect implements Function1<DisposableEffectScope, DisposableEffectResult> {
    public final MutablePermissionState permissionState;
    public final ActivityResultLauncher<String> launcher;

    public LauncherDisposeEffect(MutablePermissionState permissionState, ActivityResultLauncher launcher) {
        this.permissionState = permissionState;
        this.launcher = launcher;
    }

    @Override
    public DisposableEffectResult invoke(DisposableEffectScope scope) {
        permissionState.setLauncher$permissions_release(launcher);
        return new DisposableEffectResult() {
            @Override
            public void dispose() {
                permissionState.setLauncher$permissions_release(null);
            }
        };
    }
}
