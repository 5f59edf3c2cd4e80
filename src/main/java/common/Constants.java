package common;

/** Names shared by the report code. */
public final class Constants {
    /** Log tag of the report saving and printing steps. */
    public static final String REPORT_TAG = "report";

    private Constants() {
    }
}
