package result;

/** The outcome of a computation: a value, or Outcomes.Failure. */
public final class Outcome {
    private Outcome() {
    }

    public static Object of(Object value) {
        return value;
    }
}
