/*
 * Plain data holder for one work order, with every field kept as a String. WorkOrderAdapter reads
 * it to build each row. Status and report_url decide the button label and whether the report link
 * shows, and timestamp is parsed only when it is all digits. order_id, vin and car_no are handed
 * on when a check starts.
 */
package app.workorder2;

import app.net2.BaseEntity;

public final class F6WorkOrderInfo extends BaseEntity {

    private String id;
    /**
     * Copied into the fragment's current order before DiagnoseActivity is started from the row.
     */
    private String order_id;
    private String order_no;
    private String store_id;
    private String store_name;
    private String vin;
    private String car_main_id;
    private String car_no;
    /**
     * Kept as text: WorkOrderAdapter formats it only when it is all digits and fits in an int, and
     * otherwise shows it unchanged.
     */
    private String timestamp;
    /**
     * WorkOrderAdapter compares this with "2". Together with a non-empty report_url, that switches
     * the row to the run-again label and shows the report link.
     */
    private String status;
    private String vehicle_series;
    private String models;
    private String model_years;
    /**
     * Passed to WorkOrderFragment.showReport when the row's report link is clicked.
     */
    private String report_url;
    private String create_time;
    private String update_time;

    @Override
    public String toString() {
        // Lists every field except create_time and update_time, each value in single quotes, so a
        // null field prints as 'null'.
        return "F6WorkOrderInfo{" +
                "id='" + id + '\'' +
                ", order_id='" + order_id + '\'' +
                ", order_no='" + order_no + '\'' +
                ", store_id='" + store_id + '\'' +
                ", store_name='" + store_name + '\'' +
                ", vin='" + vin + '\'' +
                ", car_main_id='" + car_main_id + '\'' +
                ", car_no='" + car_no + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", status='" + status + '\'' +
                ", vehicle_series='" + vehicle_series + '\'' +
                ", models='" + models + '\'' +
                ", model_years='" + model_years + '\'' +
                ", report_url='" + report_url + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCar_main_id() {
        return car_main_id;
    }

    public void setCar_main_id(String car_main_id) {
        this.car_main_id = car_main_id;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
