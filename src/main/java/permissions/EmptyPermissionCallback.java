package permissions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The default result callback of a permission request: does nothing. */
public final class EmptyPermissionCallback implements Function1<Boolean, Unit> {
    public static final EmptyPermissionCallback INSTANCE = new EmptyPermissionCallback();

    @Override
    public Unit invoke(Boolean granted) {
        return Unit.INSTANCE;
    }
}
