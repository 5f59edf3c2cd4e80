/*
 * A named factory entry that supplies only the name "ext-info-c"; its create always returns null.
 */
package crypto.dh;

import net.schmizz.sshj.common.Factory;

public final class NullProviderInfo implements Factory.Named {
    @Override
    public final Object create() {
        return null;
    }

    @Override
    public final String getName() {
        return "ext-info-c";
    }
}
