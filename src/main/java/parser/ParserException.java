package parser;

/**
 * General parser exception.
 * It is checked (extends Exception), so the API users must
 * handle it.
 */
public class ParserException extends ChainedException {
    public ParserException() {
        super();
    }

    public ParserException(String message) {
        super(message);
    }

    /**
     * The cause goes to the inherited throwable field and shows up in getMessageList.
     */
    public ParserException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public ParserException(Throwable throwable) {
        super(throwable);
    }
}
