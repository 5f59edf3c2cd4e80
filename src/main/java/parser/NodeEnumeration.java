/*
 * Marker subtype of NodeIterator that adds no methods of its own.
 */
package parser;

public interface NodeEnumeration
        extends NodeIterator {
}
