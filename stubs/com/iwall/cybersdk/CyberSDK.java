// Stand-in for the iWall CyberSDK (com.iwall.cybersdk, not served; the real one keeps keys in its secure store).
// Here: the same key operations with java.security and Bouncy Castle on keys held in memory for the life of the
// process: it makes key pairs under a user id (and gives back the public key), decrypts with and signs with a held
// private key, checks RSA-PSS signatures of files, and gives the platform's trust manager and TLS context. No
// certificate is ever issued to it, so exportCertificate finds none.
package com.iwall.cybersdk;

import com.iwall.cybersdk.alg.HashAlgorithm;
import com.iwall.cybersdk.alg.KeyAlgorithm;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CyberSDK {
    private static final CyberSDK INSTANCE = new CyberSDK();

    private final Provider provider = new BouncyCastleProvider();
    private final Map<String, KeyPair> keyPairs = new HashMap<>();

    private CyberSDK() {
    }

    public static CyberSDK getInstance() {
        return INSTANCE;
    }

    /** Makes a key pair for userId (replacing any earlier one) and returns its public key (X.509 encoded). */
    public synchronized byte[] generateKeypair(String userId, String pin, KeyAlgorithm algorithm) {
        try {
            KeyPairGenerator generator;
            if (algorithm == KeyAlgorithm.SC_ED25519) {
                generator = KeyPairGenerator.getInstance("Ed25519", provider);
            } else {
                generator = KeyPairGenerator.getInstance("RSA", provider);
                generator.initialize(algorithm == KeyAlgorithm.SC_RSA_4096 ? 4096 : 3072);
            }
            KeyPair keyPair = generator.generateKeyPair();
            keyPairs.put(userId, keyPair);
            return keyPair.getPublic().getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts data (RSA, PKCS#1 v1.5) with the private key held for userId. */
    public synchronized byte[] priDecById(String userId, String pin, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", provider);
            cipher.init(Cipher.DECRYPT_MODE, privateKey(userId));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs data (RSASSA-PSS) with the private key held for id. */
    public synchronized byte[] signById(String id, String pass, HashAlgorithm algorithm, byte[] data) {
        try {
            Signature signature = Signature.getInstance(pssName(algorithm), provider);
            signature.initSign(privateKey(id));
            signature.update(data);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True when signature is a valid RSASSA-PSS signature of the file's bytes by publicKey (X.509 encoded). */
    public boolean verifySignRSAPSS(byte[] publicKey, byte[] signature, HashAlgorithm algorithm, String filePath) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA", provider).generatePublic(new X509EncodedKeySpec(publicKey));
            Signature verifier = Signature.getInstance(pssName(algorithm), provider);
            verifier.initVerify(key);
            verifier.update(Files.readAllBytes(Paths.get(filePath)));
            return verifier.verify(signature);
        } catch (Exception e) {
            return false;
        }
    }

    /** The certificate issued for id, or null when there is none. */
    public Certificate exportCertificate(String id) {
        return null;
    }

    /** The platform's default trust manager. */
    public X509TrustManager getX509TrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("no X509TrustManager");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The platform's default TLS context; with no client certificate issued, it presents none. */
    public SSLContext getSSLContext(String id, String pass) {
        try {
            return SSLContext.getDefault();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private PrivateKey privateKey(String id) {
        KeyPair keyPair = keyPairs.get(id);
        if (keyPair == null) {
            throw new IllegalStateException("no key pair for " + id);
        }
        return keyPair.getPrivate();
    }

    private static String pssName(HashAlgorithm algorithm) {
        return algorithm == HashAlgorithm.SC_SHA512_RSA_PSS ? "SHA512withRSA/PSS" : "SHA256withRSA/PSS";
    }
}
