/*
 * An sshj Diffie-Hellman key exchange whose group is a prime and generator fixed at construction
 * rather than negotiated. The digest given to the constructor goes to AbstractDHG for the exchange
 * hash.
 */
package crypto.dh;

import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.spec.DHParameterSpec;

import net.schmizz.sshj.transport.digest.Digest;
import net.schmizz.sshj.transport.kex.AbstractDHG;
import net.schmizz.sshj.transport.kex.DH;
import net.schmizz.sshj.transport.kex.DHBase;

public final class DhParamsGenerator extends AbstractDHG {


    /**
     * Public and mutable: a value assigned before initDH runs decides the group used.
     */
    public BigInteger prime;


    public BigInteger generator;

    // Initialises the key exchange with the fixed prime and generator.
    @Override
    public final void initDH(DHBase paramBuilder) throws GeneralSecurityException {
        // trans belongs to the base class and is set when the exchange is initialised, so initDH
        // relies on that having happened. Randomness comes from the transport config's random
        // factory.
        paramBuilder.init(new DHParameterSpec(prime, generator), trans.getConfig().getRandomFactory());
    }


    public DhParamsGenerator(BigInteger prime, BigInteger generator,Digest paramsFactory) {
        super(new DH(), paramsFactory);
        this.prime = prime;
        this.generator = generator;
    }
}
