/*
 * Holds one work order as text fields for an order, its vehicle, its customer and its shop. Five
 * getters (car brand, car model, plate number, VIN and year) return "" instead of whatever
 * DeviceUtils.isEmpty treats as empty, so display code can use them without null checks. The other
 * getters return the raw value, which may be null. getBrand_img_url also rewrites the stored URL
 * the first time it is read. Numeric codes for order_type and order_child_type are published as
 * int constants, while the fields themselves stay strings.
 */
package app.inspection;

import android.text.TextUtils;

import app.net2.BaseEntity;
import device.DeviceUtils;

public final class WorkOrderList extends BaseEntity {

    private String order_id;

    private String status;

    private String created;

    private String plate_number;

    private String car_brand;

    private String car_model;

    private String year;

    private String customer_name;

    private String customer_tel;

    private String company_name;

    private String company_te;

    private String staff_tel;

    /**
     * Held as text; the *_PACKAGE_ORDER_TYPE int constants give its numeric codes, so comparing
     * the two needs a conversion.
     */
    private String order_type;

    /**
     * 1，智能检测
     * 2，车辆清洗
     */
    private String order_child_type;

    private String order_desc;

    private String vin;

    private String soft_id;

    /**
     * 车标图片
     */
    private String brand_img_url;


    private String solution_status;//    状态


    /**
     * Lists every field by name, and unset fields print as null.
     */
    @Override
    public String toString() {
        return "WorkOrderList{" +
                "order_id='" + order_id + '\'' +
                ", status='" + status + '\'' +
                ", created='" + created + '\'' +
                ", plate_number='" + plate_number + '\'' +
                ", car_brand='" + car_brand + '\'' +
                ", car_model='" + car_model + '\'' +
                ", year='" + year + '\'' +
                ", customer_name='" + customer_name + '\'' +
                ", customer_tel='" + customer_tel + '\'' +
                ", company_name='" + company_name + '\'' +
                ", company_te='" + company_te + '\'' +
                ", staff_tel='" + staff_tel + '\'' +
                ", order_type='" + order_type + '\'' +
                ", order_child_type='" + order_child_type + '\'' +
                ", order_desc='" + order_desc + '\'' +
                ", vin='" + vin + '\'' +
                ", soft_id='" + soft_id + '\'' +
                ", brand_img_url='" + brand_img_url + '\'' +
                ", solution_status='" + solution_status + '\'' +
                '}';
    }

    /**
     * Leaves every field null. Only the five substituting getters hide that.
     */
    public WorkOrderList() {
    }

    public String getBrand_img_url() {
        if (!TextUtils.isEmpty(brand_img_url)) {
            brand_img_url = brand_img_url.replace("\\/", "/");
            if (brand_img_url.contains("ecologyimg")) {
                brand_img_url = brand_img_url.replace("https", "http");
            }
        }
        return brand_img_url;
    }

    public void setBrand_img_url(String brand_img_url) {
        this.brand_img_url = brand_img_url;
    }

    public String getCar_brand() {
        // Returns "" for anything DeviceUtils.isEmpty rejects; otherwise returns the stored brand
        // as is.
        return DeviceUtils.isEmpty(car_brand) ? "" : car_brand;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public String getCar_model() {
        return DeviceUtils.isEmpty(car_model) ? "" : car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_te() {
        return company_te;
    }

    public void setCompany_te(String company_te) {
        this.company_te = company_te;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_tel() {
        return customer_tel;
    }

    public void setCustomer_tel(String customer_tel) {
        this.customer_tel = customer_tel;
    }

    public String getOrder_child_type() {
        return order_child_type;
    }

    public void setOrder_child_type(String order_child_type) {
        this.order_child_type = order_child_type;
    }

    public String getOrder_desc() {
        return order_desc;
    }

    public void setOrder_desc(String order_desc) {
        this.order_desc = order_desc;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_type() {
        return order_type;
    }

    /**
     * Codes 1 to 4 for order_type, kept as int even though the field is a String.
     */
    public static final int TESTING_PACKAGE_ORDER_TYPE = 1;//检测套餐

    public static final int REPAIR_PACKAGE_ORDER_TYPE = 2;//维修套餐

    public static final int MAINTENANCE_PACKAGE_ORDER_TYPE = 3;//保养套餐

    public static final int SECOND_REPAIR_PACKAGE_ORDER_TYPE = 4;//二次维修套餐

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPlate_number() {
        // Same empty-to-"" substitution as the car brand, so the plate number is never null here.
        return DeviceUtils.isEmpty(plate_number) ? "" : plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public String getSoft_id() {
        return soft_id;
    }

    public void setSoft_id(String soft_id) {
        this.soft_id = soft_id;
    }

    public String getSolution_status() {
        return solution_status;
    }

    public void setSolution_status(String solution_status) {
        this.solution_status = solution_status;
    }

    public String getStaff_tel() {
        return staff_tel;
    }

    public void setStaff_tel(String staff_tel) {
        this.staff_tel = staff_tel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVin() {
        // The VIN is likewise normalised to "" when empty.
        return DeviceUtils.isEmpty(vin) ? "" : vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getYear() {
        return DeviceUtils.isEmpty(year) ? "" : year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Codes 1 and 2 for order_child_type, matching the values listed on that field.
     */
    public static final int ITENLLIGENT_DETECTION_ORDER_CHILD_TYPE = 1;//智能检测
    public static final int WASH_CAR_ORDER_CHILD_TYPE = 2;//车辆清洗
}
