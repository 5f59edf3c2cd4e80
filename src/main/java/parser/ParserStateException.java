package parser;

/**
 * This is thrown when a parser is in an illegal state.
 */
public final class ParserStateException extends ParserException {

    /**
     * Creates a new instance of a ParserStateException
     * with a given error message.
     * @param message The error message.
     */
    public ParserStateException(String message) {
        // Keeps only the message; no nested cause.
        super(message);
    }
}
