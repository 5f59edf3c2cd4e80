/*
 * Zero-argument function that returns a fresh random UUID string on each call; one shared instance
 * is enough because it holds no state.
 */
package app.activityresult;

import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RandomUuidSupplier extends Lambda<String> implements Function0<String> {

    public static final RandomUuidSupplier INSTANCE = new RandomUuidSupplier();

    public RandomUuidSupplier() {
        super(0);
    }

    @Override
    public final String invoke() {
        return UUID.randomUUID().toString();
    }
}
