package app.activityresult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegistryProvider extends Lambda<androidx.activity.result.d_2> implements Function0<androidx.activity.result.d_2> {
    public static final RegistryProvider INSTANCE = new RegistryProvider();

    public RegistryProvider() {
        super(0);
    }

    @Override
    public final androidx.activity.result.d_2 invoke() {
        return null;
    }
}
