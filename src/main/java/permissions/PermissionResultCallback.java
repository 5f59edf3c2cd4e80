package permissions;

import com.google.accompanist.permissions.MutablePermissionState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Result of the permission request: the state reads the permission again, then the caller is told. */
public final class PermissionResultCallback implements Function1<Boolean, Unit> {
    public final MutablePermissionState permissionState;
    public final Function1<Boolean, Unit> onPermissionResult;

    public PermissionResultCallback(MutablePermissionState permissionState, Function1<Boolean, Unit> onPermissionResult) {
        this.permissionState = permissionState;
        this.onPermissionResult = onPermissionResult;
    }

    @Override
    public Unit invoke(Boolean granted) {
        permissionState.refreshPermissionStatus$permissions_release();
        onPermissionResult.invoke(granted);
        return Unit.INSTANCE;
    }
}
