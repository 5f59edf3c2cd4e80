package tor.parsing;

/**
 * Stand-in: part of a Tor directory client library (not served) that tor/directory is written against.
 * Parses a directory document of type T.
 */
public interface DocumentParser<T> {
}
