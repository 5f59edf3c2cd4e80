package app.report2;

import java.io.Serializable;

/**
 * One entry of a device registration's Detail list. The app reads none of its members; it is kept so that the
 * reply parses.
 */
public final class ReportDetail implements Serializable {
}
