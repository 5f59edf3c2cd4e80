package tor.document;

/**
 * Stand-in: part of a Tor directory client library (not served) that tor/directory is written against.
 */
public interface ConsensusHeader {
    AutoBoolValue getUseMicrodescriptors();

    enum AutoBoolValue {
        TRUE, FALSE, AUTO
    }
}
