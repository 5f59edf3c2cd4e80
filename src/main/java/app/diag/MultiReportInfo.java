/*
 * Holds one diagnosis report entry: record and user ids, VIN and vehicle series, models and model
 * years, three report ids, a report URL, a check flag, and a record time kept as a number and as
 * text. The getters and setters only read and store the fields, except setRec_date, which also
 * fills the text form of the time. toString prints every field for logs.
 */
package app.diag;

import app.net2.BaseEntity;

import app.util5.AppUtils;

public final class MultiReportInfo extends BaseEntity {
    private String auto_report_id;
    private boolean check;
    private long diagnose_record_id;
    private String model_years;
    private String models;
    /**
     * The numeric record time and rec_date_str agree only if setRec_date ran after any direct call
     * to setRec_date_str.
     */
    private long rec_date;
    private String rec_date_str;
    private String report_url;
    private String tpms_report_id;
    private long user_id;
    private String vehicle_series;
    private String vin;
    private String x431_report_id;

    /**
     * String fields are printed inside single quotes, and a null one prints as the word null, e.g.
     * vin='null'. Numbers and the check flag print without quotes. The order differs from the
     * declaration order, with rec_date_str printed last.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MultiReportInfo{diagnose_record_id=");
        builder.append(this.diagnose_record_id);
        builder.append(", user_id=");
        builder.append(this.user_id);
        builder.append(", vin='");
        builder.append(this.vin);
        builder.append('\'');
        builder.append(", vehicle_series='");
        builder.append(this.vehicle_series);
        builder.append('\'');
        builder.append(", models='");
        builder.append(this.models);
        builder.append('\'');
        builder.append(", model_years='");
        builder.append(this.model_years);
        builder.append('\'');
        builder.append(", auto_report_id='");
        builder.append(this.auto_report_id);
        builder.append('\'');
        builder.append(", x431_report_id='");
        builder.append(this.x431_report_id);
        builder.append('\'');
        builder.append(", tpms_report_id='");
        builder.append(this.tpms_report_id);
        builder.append('\'');
        builder.append(", rec_date=");
        builder.append(this.rec_date);
        builder.append(", report_url='");
        builder.append(this.report_url);
        builder.append('\'');
        builder.append(", check=");
        builder.append(this.check);
        builder.append(", rec_date_str='");
        builder.append(this.rec_date_str);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    public String getAuto_report_id() {
        return this.auto_report_id;
    }

    public long getDiagnose_record_id() {
        return this.diagnose_record_id;
    }

    public String getModel_years() {
        return this.model_years;
    }

    public String getModels() {
        return this.models;
    }

    public long getRec_date() {
        return this.rec_date;
    }

    public String getRec_date_str() {
        return this.rec_date_str;
    }

    public String getReport_url() {
        return this.report_url;
    }

    public String getTpms_report_id() {
        return this.tpms_report_id;
    }

    public long getUser_id() {
        return this.user_id;
    }

    public String getVehicle_series() {
        return this.vehicle_series;
    }

    public String getVin() {
        return this.vin;
    }

    public String getX431_report_id() {
        return this.x431_report_id;
    }

    public boolean isCheck() {
        return this.check;
    }

    public void setAuto_report_id(String auto_report_id) {
        this.auto_report_id = auto_report_id;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setDiagnose_record_id(long diagnose_record_id) {
        this.diagnose_record_id = diagnose_record_id;
    }

    public void setModel_years(String model_years) {
        this.model_years = model_years;
    }

    public void setModels(String models) {
        this.models = models;
    }

    /**
     * Stores the raw value and derives the text with the pattern year-month-day hour:minute:second
     * through AppUtils.formatTime. Calling setRec_date_str afterwards replaces that text without
     * changing rec_date.
     */
    public void setRec_date(long rec_date) {
        this.rec_date = rec_date;
        this.rec_date_str = AppUtils.formatTime(rec_date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Overwrites the derived text directly and leaves rec_date unchanged, so after this call the
     * two fields can describe different times.
     */
    public void setRec_date_str(String rec_date_str) {
        this.rec_date_str = rec_date_str;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public void setTpms_report_id(String tpms_report_id) {
        this.tpms_report_id = tpms_report_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setVehicle_series(String vehicle_series) {
        this.vehicle_series = vehicle_series;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public void setX431_report_id(String x431_report_id) {
        this.x431_report_id = x431_report_id;
    }
}
