/*
 * Steps an index through a NodeList from the start; nextNode checks and advances under the list's
 * lock and throws NoSuchElementException once the index reaches the list size.
 */
package parser;

import java.util.NoSuchElementException;

import org.htmlparser.Node;
import org.htmlparser.util.NodeList;

public final class VectorNodeEnumeration
        implements NodeEnumeration {
    public final NodeList nodes;
    public int index;

    public VectorNodeEnumeration(NodeList vector) {
        nodes = vector;
        index = 0;
    }

	@Override
    public final boolean hasMoreNodes() {
        return index < nodes.size();
    }

	@Override
    public final Node nextNode() {
        synchronized (nodes) {
            if (index < nodes.size())
                return nodes.elementAt(index++);
        }
        throw new NoSuchElementException("Vector Enumeration");
    }

}
