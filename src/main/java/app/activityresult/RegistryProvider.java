/*
 * Zero-argument function that supplies null as the registry; it is the default factory of the
 * registry composition local, so reading that local without a provider gives null.
 */
package app.activityresult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegistryProvider extends Lambda<androidx.activity.result.ActivityResultRegistry> implements Function0<androidx.activity.result.ActivityResultRegistry> {
    public static final RegistryProvider INSTANCE = new RegistryProvider();

    public RegistryProvider() {
        super(0);
    }

    @Override
    public final androidx.activity.result.ActivityResultRegistry invoke() {
        return null;
    }
}
