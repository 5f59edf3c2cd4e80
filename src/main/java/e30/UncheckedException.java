package e30;

/** Carries a checked exception (a missing digest algorithm, an unsupported encoding...) out as an unchecked one. */
public class UncheckedException extends RuntimeException {
    public UncheckedException(Throwable cause) {
        super(cause);
    }
}
