package tor.crypto;

/**
 * Stand-in: part of a Tor directory client library (not served) that tor/directory is written against.
 * A digest or key fingerprint; toString gives its hex form.
 */
public interface HashValue {
}
