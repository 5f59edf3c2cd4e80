package diagnose;

/** Diagnosis settings shared between the home page and the diagnose module. */
public final class DiagnoseConfig {
    /** Which history list the history module opens with, as chosen on the home page. */
    public static int historyType;

    private DiagnoseConfig() {
    }
}
