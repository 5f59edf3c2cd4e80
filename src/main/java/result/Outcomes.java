package result;

/** The failed outcome of a computation: its cause. */
public final class Outcomes {
    private Outcomes() {
    }

    public static final class Failure {
        public final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    public static Object createFailure(Throwable exception) {
        return new Failure(exception);
    }
}
