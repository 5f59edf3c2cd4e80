/*
 * Carries one store record as fourteen string properties, with a getter and setter for each and no
 * logic between them. No field has an initializer, so every value is null until its setter runs,
 * unlike the empty-string defaults in ElectronicInfo. Coordinates, business hours and timestamps
 * are kept as raw text and never parsed or checked here, so any conversion or validation is left
 * to the code that reads them.
 */
package app.inspection;

import app.net2.BaseEntity;

public final class StoreInfo extends BaseEntity {

    /**
     * No uniqueness or format rule is enforced; the setter accepts any value, including null.
     */
    private String store_id;
    private String name;
    private String address;
    /**
     * lon and lat are separate strings, so a reader must parse each one and cope with null or
     * non-numeric text; nothing here ties the pair together.
     */
    private String lon;
    private String lat;
    private String store_type;
    private String photo_url;
    private String telephone;
    /**
     * The opening and closing times are independent strings, with no check that one comes before
     * the other.
     */
    private String start_business_hours;
    private String end_business_hours;
    private String remark;
    private String creater;
    /**
     * update_time and create_time are likewise plain text with no format imposed here.
     */
    private String update_time;
    private String create_time;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getStart_business_hours() {
        return start_business_hours;
    }

    public void setStart_business_hours(String start_business_hours) {
        this.start_business_hours = start_business_hours;
    }

    public String getEnd_business_hours() {
        return end_business_hours;
    }

    public void setEnd_business_hours(String end_business_hours) {
        this.end_business_hours = end_business_hours;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public String toString() {
        // Unset fields appear as the text null inside the quotes, because string concatenation
        // turns a null reference into null.
        return "EcologyStoreInfo{" +
                "store_id='" + store_id + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", lon='" + lon + '\'' +
                ", lat='" + lat + '\'' +
                ", store_type='" + store_type + '\'' +
                ", photo_url='" + photo_url + '\'' +
                ", telephone='" + telephone + '\'' +
                ", start_business_hours='" + start_business_hours + '\'' +
                ", end_business_hours='" + end_business_hours + '\'' +
                ", remark='" + remark + '\'' +
                ", creater='" + creater + '\'' +
                ", update_time='" + update_time + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
