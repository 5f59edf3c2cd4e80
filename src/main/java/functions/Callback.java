package functions;

/** Told the cause when a resumed value arrives after its computation was cancelled. */
public interface Callback {
    void invoke(Throwable cause);
}
