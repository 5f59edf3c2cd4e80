package tor.certificates;

import tor.document.KeyCertificates;
import tor.parsing.DocumentParser;
import tor.reader.DocumentReader;

/**
 * Stand-in: part of a Tor directory client library (not served) that tor/directory is written against.
 */
public final class KeyCertificatesParser implements DocumentParser<KeyCertificates> {
    public final DocumentReader reader;

    public KeyCertificatesParser(DocumentReader reader) {
        this.reader = reader;
    }
}
