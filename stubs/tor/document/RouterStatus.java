package tor.document;

import tor.crypto.HashValue;

/**
 * Stand-in: part of a Tor directory client library (not served) that tor/directory is written against.
 */
public interface RouterStatus {
    HashValue getDescriptorDigest();

    HashValue getMicrodescriptorDigest();
}
