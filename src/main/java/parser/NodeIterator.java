/*
 * Pull-style node walk: hasMoreNodes tests for input, nextNode fetches the node.
 */
package parser;

import org.htmlparser.Node;
import org.htmlparser.util.ParserException;

public interface NodeIterator {
    boolean hasMoreNodes() throws ParserException;

    Node nextNode() throws ParserException;
}
