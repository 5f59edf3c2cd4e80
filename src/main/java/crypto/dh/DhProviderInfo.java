package crypto.dh;

import java.math.BigInteger;

import y80.e_2;

public final class DhProviderInfo implements e_2.a_2 {
    public String name;

    public BigInteger prime;

    public BigInteger generator;

    public e_2.a_2<h90.b_2> paramFactory;

    public DhProviderInfo(String name, BigInteger prime, BigInteger generator, e_2.a_2<h90.b_2> paramFactory) {
        this.name = name;
        this.prime = prime;
        this.generator = generator;
        this.paramFactory = paramFactory;
    }

    /**
     * Each call asks paramFactory for a new factory and wraps it with the stored prime and
     * generator in a new generator.
     */
    @Override
    public final Object create() {
        return new DhParamsGenerator(prime, generator,
                paramFactory.create());
    }

    @Override
    public final String getName() {
        return name;
    }
}
