/*
 * Orders ReportFileInfo objects by report time, calling compareTo on the second item's time to
 * reverse the natural order; any other type fails the cast.
 */
package app.mine;

import com.renvenix.x431pro.module.mine.model.ReportFileInfo;

import java.util.Comparator;

public final class ReportTimeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // Newest first. Equal times compare as 0.
        return ((ReportFileInfo) o2).getReportTime().compareTo(((ReportFileInfo) o1).getReportTime());
    }
}
