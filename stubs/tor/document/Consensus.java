package tor.document;

import tor.crypto.HashValue;

/**
 * Stand-in: part of a Tor directory client library (not served) that tor/directory is written against.
 */
public interface Consensus {
    /** An authority's entry: its identity and signing key fingerprints. */
    interface ConsensusEntry {
        HashValue getIdentityFingerprint();

        HashValue getSigningKeyFingerprint();
    }
}
