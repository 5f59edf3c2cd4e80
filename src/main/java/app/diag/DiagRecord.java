package app.diag;

import app.net2.BaseEntity;

/**
 * One diagnosis record of the cloud report list (ScanReport's data): the vehicle, the device and
 * the software used, fault and system counts, and the report's address.
 */
public class DiagRecord extends BaseEntity {
    private String diagnose_record_id;
    private String serial_number;
    private String softpackageid;
    private String vin;
    private String plate_number;
    private String vehicle_series;
    private String models;
    private String model_years;
    private String vehicle_info;
    private String report_type;
    private String report_url;
    private String rec_date;
    private String rec_date_str;
    private String amount;
    private int dtcnumber;
    private int sysnumber;
    private int is_complete;
    private boolean check;

    public String getDiagnose_record_id() {
        return diagnose_record_id;
    }

    public void setDiagnose_record_id(String diagnose_record_id) {
        this.diagnose_record_id = diagnose_record_id;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getSoftpackageid() {
        return softpackageid;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getVehicle_series() {
        return vehicle_series;
    }

    public void setVehicle_series(String vehicle_series) {
        this.vehicle_series = vehicle_series;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getModel_years() {
        return model_years;
    }

    public void setModel_years(String model_years) {
        this.model_years = model_years;
    }

    public String getVehicle_info() {
        return vehicle_info;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public String getRec_date() {
        return rec_date;
    }

    public void setRec_date(String rec_date) {
        this.rec_date = rec_date;
    }

    public String getRec_date_str() {
        return rec_date_str;
    }

    public void setRec_date_str(String rec_date_str) {
        this.rec_date_str = rec_date_str;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getDtcnumber() {
        return dtcnumber;
    }

    public int getSysnumber() {
        return sysnumber;
    }

    public int getIs_complete() {
        return is_complete;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
