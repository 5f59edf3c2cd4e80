/*
 * Holds a composition local for the activity result registry, compared with structural equality;
 * when no value is provided above, RegistryProvider supplies the default, which is null.
 */
package app.activityresult;

import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.SnapshotStateKt;

public final class ResultRegistryHolder {
    public static final ResultRegistryHolder instance = new ResultRegistryHolder();
    public static final DynamicProvidableCompositionLocal registry = (DynamicProvidableCompositionLocal) CompositionLocalKt.compositionLocalOf(SnapshotStateKt.structuralEqualityPolicy(), RegistryProvider.INSTANCE);
}
