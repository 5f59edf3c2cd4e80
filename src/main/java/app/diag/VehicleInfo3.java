/*
 * Vehicle record with ten string fields: vehicle and user ids, VIN, CVN, plate number and plate
 * image, status, software id, models and model years. Each field is read and written through a
 * plain getter and setter.
 */
package app.diag;

import app.net2.BaseEntity;

public final class VehicleInfo3 extends BaseEntity {
    /**
     * Every field starts as an empty string, so a getter returns "" instead of null until a setter
     * stores something else. The setters store whatever they are given, null included.
     */
    private String vehicle_id = "";
    /**
     * Here user_id is a String, while MultiReportInfo keeps user_id as a long.
     */
    private String user_id = "";
    private String vin = "";
    private String cvn = "";
    private String plate_number = "";
    private String plate_number_image = "";
    private String status = "";
    private String software_id = "";
    private String models = "";
    private String model_years = "";
    
    public String getCvn() {
        return this.cvn;
    }

    public String getModel_years() {
        return this.model_years;
    }

    public String getModels() {
        return this.models;
    }

    public String getPlate_number() {
        return this.plate_number;
    }

    public String getPlate_number_image() {
        return this.plate_number_image;
    }

    public String getSoftware_id() {
        return this.software_id;
    }

    public String getStatus() {
        return this.status;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public String getVehicle_id() {
        return this.vehicle_id;
    }

    public String getVin() {
        return this.vin;
    }

    public void setCvn(String cvn) {
        this.cvn = cvn;
    }

    public void setModel_years(String model_years) {
        this.model_years = model_years;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public void setPlate_number_image(String plate_number_image) {
        this.plate_number_image = plate_number_image;
    }

    public void setSoftware_id(String software_id) {
        this.software_id = software_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
