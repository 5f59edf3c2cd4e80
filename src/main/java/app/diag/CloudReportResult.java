/*
 * Carries the outcome of a cloud report operation: a success flag plus the report's id, type and
 * URL. Each has a plain getter and setter with no checks.
 */
package app.diag;

import app.net2.BaseEntity;

public final class CloudReportResult extends BaseEntity{
    /**
     * Stays false until setSuccess is called. The three strings stay null until they are set.
     */
    private boolean isSuccess;
    private String report_id;
    private String report_type;
    private String url;

    public String getReport_id() {
        return report_id;
    }

    public String getReport_type() {
        return report_type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setReport_id(String report_id) {
        this.report_id = report_id;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
