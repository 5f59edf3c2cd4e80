package tor.consensus;

import tor.document.Consensus;
import tor.parsing.DocumentParser;
import tor.reader.DocumentReader;

/**
 * Stand-in: part of a Tor directory client library (not served) that tor/directory is written against.
 */
public final class ConsensusParser implements DocumentParser<Consensus> {
    public final DocumentReader reader;

    public ConsensusParser(DocumentReader reader) {
        this.reader = reader;
    }
}
