/*
 * Declares no methods; it only types listener references given to iterators.
 */
package parser;

public interface ParserListener {
}
