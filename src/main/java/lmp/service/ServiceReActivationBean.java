/*
 * Holds one reactivation entry as 27 private fields, four of them int (id, item_id, status,
 * surplus_times) and the rest String, each with a plain getter and setter that store or return the
 * value unchanged. ReActivationListResponse carries a list of these and ReActivationResult pairs
 * one with a type code. Times such as create_time and free_end_time stay strings here; nothing in
 * the class parses them. Unset fields keep Java defaults: null for strings and 0 for ints.
 */
package lmp.service;

import app.net2.BaseEntity;

/**
 * Final, with only the implicit no-argument constructor, so every field is filled by setters one
 * at a time and no field is required.
 */
public final class ServiceReActivationBean extends BaseEntity {
    private int id;
    private String serial_number;
    private String card_code;
    private int item_id;
    private String category_id;
    private String item_value;
    private String item_unit;
    private String item_name;
    private String name;
    private String create_time;
    private int status;
    private String status_desc;
    private int surplus_times;
    private String free_end_time;
    private String mycar_package_id;
    private String cate_erp_code;
    private String config_type;
    private String item_name_code;
    private String item_type;
    private String cate_code;
    private String item_type_code;
    private String p_cate_code;
    private String config_code;
    private String config_name;
    private String expire_status_desc;
    private String expire_status;
    private String erp_code;

    /**
     * Builds a one-line dump of all 27 fields, strings wrapped in single quotes and ints bare, so
     * a null string prints as 'null'. The prefix is a fixed literal, so renaming the class leaves
     * the output unchanged, and a new field shows up only if appended here by hand. Several fields
     * appear in a different order from their declarations, for example item_name comes after
     * config_type. Example: id 7 and name "Kit" give output starting {id=7, serial_number='null',
     * and later containing name='Kit'.
     */
    @Override
    public String toString() {
        return "LmpServiceReActivationBean{" +
                "id=" + id +
                ", serial_number='" + serial_number + '\'' +
                ", card_code='" + card_code + '\'' +
                ", item_id=" + item_id +
                ", category_id='" + category_id + '\'' +
                ", item_value='" + item_value + '\'' +
                ", item_unit='" + item_unit + '\'' +
                ", name='" + name + '\'' +
                ", create_time='" + create_time + '\'' +
                ", status=" + status +
                ", status_desc='" + status_desc + '\'' +
                ", surplus_times=" + surplus_times +
                ", free_end_time='" + free_end_time + '\'' +
                ", mycar_package_id='" + mycar_package_id + '\'' +
                ", cate_erp_code='" + cate_erp_code + '\'' +
                ", config_type='" + config_type + '\'' +
                ", item_name='" + item_name + '\'' +
                ", cate_code='" + cate_code + '\'' +
                ", item_name_code='" + item_name_code + '\'' +
                ", item_type='" + item_type + '\'' +
                ", p_cate_code='" + p_cate_code + '\'' +
                ", item_type_code='" + item_type_code + '\'' +
                ", config_code='" + config_code + '\'' +
                ", config_name='" + config_name + '\'' +
                ", expire_status_desc='" + expire_status_desc + '\'' +
                ", expire_status='" + expire_status + '\'' +
                ", erp_code='" + erp_code + '\'' +
                '}';
    }

    public String getCard_code() {
        return card_code;
    }

    public String getCate_code() {
        return cate_code;
    }

    public String getCate_erp_code() {
        return cate_erp_code;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getConfig_code() {
        return config_code;
    }

    public String getConfig_name() {
        return config_name;
    }

    public String getConfig_type() {
        return config_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getErp_code() {
        return erp_code;
    }

    /**
     * expire_status and expire_status_desc are separate strings; setting one never updates the
     * other, so they can disagree.
     */
    public String getExpire_status() {
        return expire_status;
    }

    public String getExpire_status_desc() {
        return expire_status_desc;
    }

    /**
     * Returned exactly as stored; no date parsing or formatting is done in this class.
     */
    public String getFree_end_time() {
        return free_end_time;
    }

    public int getId() {
        return id;
    }

    public int getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_name_code() {
        return item_name_code;
    }

    public String getItem_type() {
        return item_type;
    }

    public String getItem_type_code() {
        return item_type_code;
    }

    public String getItem_unit() {
        return item_unit;
    }

    public String getItem_value() {
        return item_value;
    }

    public String getMycar_package_id() {
        return mycar_package_id;
    }

    public String getName() {
        return name;
    }

    public String getP_cate_code() {
        return p_cate_code;
    }

    public String getSerial_number() {
        return serial_number;
    }

    /**
     * status is an int while status_desc is a String, stored independently; the class maps no
     * status value to a description.
     */
    public int getStatus() {
        return status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    /**
     * Any int is possible here, including 0 or negative, since the setter checks nothing.
     */
    public int getSurplus_times() {
        return surplus_times;
    }

    public void setCard_code(String card_code) {
        this.card_code = card_code;
    }

    public void setCate_code(String cate_code) {
        this.cate_code = cate_code;
    }

    public void setCate_erp_code(String cate_erp_code) {
        this.cate_erp_code = cate_erp_code;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setConfig_code(String config_code) {
        this.config_code = config_code;
    }

    public void setConfig_name(String config_name) {
        this.config_name = config_name;
    }

    public void setConfig_type(String config_type) {
        this.config_type = config_type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setErp_code(String erp_code) {
        this.erp_code = erp_code;
    }

    public void setExpire_status(String expire_status) {
        this.expire_status = expire_status;
    }

    public void setExpire_status_desc(String expire_status_desc) {
        this.expire_status_desc = expire_status_desc;
    }

    public void setFree_end_time(String free_end_time) {
        this.free_end_time = free_end_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public void setItem_name_code(String item_name_code) {
        this.item_name_code = item_name_code;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setItem_type_code(String item_type_code) {
        this.item_type_code = item_type_code;
    }

    public void setItem_unit(String item_unit) {
        this.item_unit = item_unit;
    }

    public void setItem_value(String item_value) {
        this.item_value = item_value;
    }

    public void setMycar_package_id(String mycar_package_id) {
        this.mycar_package_id = mycar_package_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_cate_code(String p_cate_code) {
        this.p_cate_code = p_cate_code;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    /**
     * Stores the value only; status_desc is left untouched and must be set separately if it should
     * match.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    /**
     * Accepts any int without bounds, so a negative count is stored as given.
     */
    public void setSurplus_times(int surplus_times) {
        this.surplus_times = surplus_times;
    }
}
