/*
 * Orders ReportFileInfo items by report time, newest first, treating equal times as ties.
 */
package app.report5;

import com.renvenix.x431pro.module.mine.model.ReportFileInfo;

import java.util.Comparator;

public final class ReportTimeComparator implements Comparator {


	@Override
	public final int compare(Object obj1, Object obj2) {
		// Returning 1 when obj1 is older puts it after obj2.
		if (((ReportFileInfo)obj1).getReportTime().before((
				(ReportFileInfo)obj2)
				.getReportTime()))
			return 1;

		if (((ReportFileInfo)obj1).getReportTime().after((
				(ReportFileInfo)obj2)
				.getReportTime()))
			return -1;

		return 0;
	}
}
