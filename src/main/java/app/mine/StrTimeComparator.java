/*
 * Sorts ReportData newest first by parsing each string time to milliseconds through DateFormatter.
 */
package app.mine;

import obd.report.ReportData;
import app.date.DateFormatter;

import java.util.Comparator;

public final class StrTimeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        ReportData first = (ReportData) o1;
        ReportData second = (ReportData) o2;
        // Comparing the longs and returning 1, -1 or 0 avoids casting a long difference to int.
        return DateFormatter.toMillis(second.getStrTime()) > DateFormatter.toMillis(first.getStrTime()) ? 1
                : DateFormatter.toMillis(second.getStrTime()) < DateFormatter.toMillis(first.getStrTime()) ? -1 : 0;
    }
}
