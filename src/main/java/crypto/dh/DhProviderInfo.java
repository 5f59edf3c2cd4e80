/*
 * A named sshj factory that builds a DhParamsGenerator from the stored prime and generator and a
 * digest taken from paramFactory, and reports the configured name.
 */
package crypto.dh;

import java.math.BigInteger;

import net.schmizz.sshj.common.Factory;
import net.schmizz.sshj.transport.digest.Digest;

public final class DhProviderInfo implements Factory.Named {
    public String name;

    public BigInteger prime;

    public BigInteger generator;

    public Factory.Named<Digest> paramFactory;

    public DhProviderInfo(String name, BigInteger prime, BigInteger generator, Factory.Named<Digest> paramFactory) {
        this.name = name;
        this.prime = prime;
        this.generator = generator;
        this.paramFactory = paramFactory;
    }

    @Override
    public final Object create() {
        // Each call asks paramFactory for a digest and builds a new generator; nothing is cached
        // between calls.
        return new DhParamsGenerator(prime, generator,
                paramFactory.create());
    }

    @Override
    public final String getName() {
        return name;
    }
}
