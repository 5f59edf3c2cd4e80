/*
 * Payload subtype that restates parse and adds no members.
 */
package app.payload;

public interface ParsableBytes extends Payload {
    @Override
    byte[] parse();
}
