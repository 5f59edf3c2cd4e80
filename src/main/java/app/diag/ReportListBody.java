/*
 * Payload of a report list reply: report_list carries the MultiReportInfo entries and total holds
 * an integer count stored apart from the list.
 */
package app.diag;

import java.util.List;

import app.net2.BaseEntity;

public final class ReportListBody extends BaseEntity {
    private List<MultiReportInfo> report_list;
    private int total;

    public List<MultiReportInfo> getReport_list() {
        return this.report_list;
    }

    public int getTotal() {
        return this.total;
    }

    public void setReport_list(List<MultiReportInfo> report_list) {
        this.report_list = report_list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
