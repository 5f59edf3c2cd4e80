package trace;

/** Where a log call came from. */
public final class StackTraceHelper {
    private StackTraceHelper() {
    }

    /**
     * The frame of the method that called the logging helper which asked: frame 0 is this method,
     * 1 the helper, 2 its caller.
     */
    public static StackTraceElement getCallerElement() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        return trace[Math.min(2, trace.length - 1)];
    }
}
