package report;

/** Set on a car property row so the report button can find the row's click handler. */
public interface ReportListener {
}
