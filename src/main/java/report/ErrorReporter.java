package report;

/** Receives the messages of a parser or checker: errors and warnings with their place, and notes. */
public interface ErrorReporter {
    void error(String message, String source, int line);

    void note(String message);

    void warning(String message, String source, int line);
}
