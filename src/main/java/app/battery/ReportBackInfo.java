/*
 * Carries a diagnose record id and a report URL. setReport_url and getUrl write and read the same
 * report_url field despite their different names.
 */
package app.battery;

import app.net2.BaseEntity;

public final class ReportBackInfo extends BaseEntity {
    /**
     * A fixed version id, so Java serialization keeps matching stored forms of this class if it is
     * serialized.
     */
    private static final long serialVersionUID = 2195588262752674216L;
    private String diagnose_record_id;
    private String report_url;

    @Override
    public String toString() {
        return "ReportBackInfo{diagnose_record_id='" + this.diagnose_record_id + "', report_url='" + this.report_url + "'" + '}';
    }

    public String getDiagnose_record_id() {
        return this.diagnose_record_id;
    }

    public String getUrl() {
        return this.report_url;
    }

    public void setDiagnose_record_id(String diagnose_record_id) {
        this.diagnose_record_id = diagnose_record_id;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }
}
