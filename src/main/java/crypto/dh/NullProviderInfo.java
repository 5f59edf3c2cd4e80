package crypto.dh;

import y80.e_2;

/**
 * Contributes only its name; create always returns null.
 */
public final class NullProviderInfo implements e_2.a_2 {
    @Override
    public final Object create() {
        return null;
    }

    @Override
    public final String getName() {
        return "ext-info-c";
    }
}
