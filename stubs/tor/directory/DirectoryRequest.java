package tor.directory;

import tor.parsing.DocumentParser;
import tor.parsing.DocumentParserFactory;

import java.nio.ByteBuffer;

/**
 * Stand-in: part of a Tor directory client library (not served) that tor/directory is written against.
 * A request to a directory server: the path to fetch and the parser of its reply.
 */
public abstract class DirectoryRequest<T> {
    public DocumentParserFactory parserFactory;

    public abstract String getPath();

    public abstract DocumentParser<T> parse(ByteBuffer response);
}
