package app.mine;

import com.renvenix.x431pro.module.mine.model.ReportFileInfo;

import java.util.Comparator;

public final class ReportTimeComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        // Newest first. It never returns 0, so equal times give -1 in either order.
        return ((ReportFileInfo) o1).getReportTime().before(((ReportFileInfo) o2).getReportTime()) ? 1 : -1;
    }
}
