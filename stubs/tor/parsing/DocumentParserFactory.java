package tor.parsing;

import tor.document.AuthorityDocument;

import java.nio.ByteBuffer;

/**
 * Stand-in: part of a Tor directory client library (not served) that tor/directory is written against.
 */
public interface DocumentParserFactory {
    DocumentParser<AuthorityDocument> createDescriptorParser(ByteBuffer buffer, boolean verifySignatures);
}
