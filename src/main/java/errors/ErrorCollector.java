package errors;

/**
 * Receives an error that AppHelper.dispatchError hands to each collector in turn.
 */
public interface ErrorCollector {
    void collect(Throwable error);
}
