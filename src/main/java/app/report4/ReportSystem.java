/*
 * Pairs a system name with the ReportTestItem results recorded for it in a DiagnoseReport. Both
 * fields start null until set.
 */
package app.report4;

import java.util.List;

import app.net2.BaseEntity;

public final class ReportSystem extends BaseEntity {
    private String systemName;
    private List<ReportTestItem> testItems;

    public String getSystemName() {
        return this.systemName;
    }

    public List<ReportTestItem> getTestItems() {
        return this.testItems;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setTestItems(List<ReportTestItem> testItems) {
        this.testItems = testItems;
    }
}
