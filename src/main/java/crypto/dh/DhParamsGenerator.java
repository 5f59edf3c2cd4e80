package crypto.dh;

import e90.j_2;

import i90.f_2;
import i90.g_2;

import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.spec.DHParameterSpec;

import x80.d_2;

/**
 * Holds a fixed prime and generator; both fields are public and are read when g runs, so later
 * changes affect every following call.
 */
public final class DhParamsGenerator extends i90.b_2 {


    public BigInteger prime;


    public BigInteger generator;

    // Initialises the key exchange with the fixed prime and generator.
    @Override
    public final void g(g_2 paramBuilder) throws GeneralSecurityException {
        paramBuilder.b(new DHParameterSpec(prime, generator), ((d_2) ((j_2) a_5).d).b);
    }


    public DhParamsGenerator(BigInteger prime, BigInteger generator,h90.b_2 paramsFactory) {
        super(new f_2(), paramsFactory);
        this.prime = prime;
        this.generator = generator;
    }
}
