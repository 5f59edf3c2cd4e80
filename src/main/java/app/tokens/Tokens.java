/*
 * A token value that can copy itself, answer membership tests and give back its text.
 */
package app.tokens;

public interface Tokens {
    Tokens copy();

    boolean contains(String paramString);

    String asString();

    @Override
    String toString();
}
