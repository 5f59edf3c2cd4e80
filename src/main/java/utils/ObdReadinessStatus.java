package utils;

/**
 * The readiness part of an OBD check sheet: status "0" when every readiness test has finished, "1"
 * when not, and then notFinished lists the tests still open as digits.
 */
public final class ObdReadinessStatus {
    /** The number of the sheet section this part fills. */
    public final int section;
    public String status;
    public String notFinished;

    public ObdReadinessStatus(int section) {
        this.section = section;
    }

    @Override
    public String toString() {
        return "ObdReadinessStatus{status='" + status + '\'' + ", notFinished='" + notFinished + '\'' + '}';
    }
}
