package parser;

import html.Node;

/**
 * Pull-style node source; both calls may throw ParserException.
 */
public interface NodeIterator {
    boolean hasMoreNodes() throws ParserException;

    Node nextNode() throws ParserException;
}
