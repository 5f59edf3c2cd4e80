/*
 * Orders report file entries in descending order of report time by comparing the second entry's
 * time against the first's.
 */
package app.vehicle;

import com.renvenix.x431pro.module.mine.model.ReportFileInfo;

import java.util.Comparator;

public final class ReportFileTimeComparator implements Comparator {
  @Override
  public final int compare(Object a, Object b) {
    ReportFileInfo itemA = (ReportFileInfo) a;
    ReportFileInfo itemB = (ReportFileInfo) b;
    return itemB.getReportTime().compareTo(itemA.getReportTime());
  }
}
