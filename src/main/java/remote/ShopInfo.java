package remote;

import java.io.Serializable;

/**
 * The repair shop that prints on reports: name, address, contact, hours, fee and logo. saveState
 * "1" means edited here and not uploaded yet, "2" uploaded; uploadSerialList lists the connectors
 * it was uploaded for. Name, telephone, email and zip code are empty until set (the report prints
 * them as they are).
 */
public class ShopInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String serial_number;
    private String company_fullname = "";
    private String company_address;
    private String telephone = "";
    private String email = "";
    private String fax;
    /** The zip code, under either name (setZipcode and setZip_code keep the same value). */
    @com.google.gson.annotations.SerializedName(value = "zipcode", alternate = {"zip_code"})
    private String zipcode = "";
    private String country;
    private String province;
    private String city;
    private String district;
    private String addressline1;
    private String addressline2;
    private String addressProvince;
    private String addressCity;
    private String start_business_hours;
    private String end_business_hours;
    private String store_type;
    private String service_fee;
    private String photo_url;
    private String shopPhoto;
    private String lat;
    private String lon;
    private String manualModifyAddr;
    private String saveState;
    private String uploadSerialList;

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getCompany_fullname() {
        return company_fullname;
    }

    public void setCompany_fullname(String company_fullname) {
        this.company_fullname = company_fullname;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getZip_code() {
        return zipcode;
    }

    public void setZip_code(String zip_code) {
        this.zipcode = zip_code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddressline1() {
        return addressline1;
    }

    public void setAddressline1(String addressline1) {
        this.addressline1 = addressline1;
    }

    public String getAddressline2() {
        return addressline2;
    }

    public void setAddressline2(String addressline2) {
        this.addressline2 = addressline2;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getAddressCity() {
        return addressCity;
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

    public String getStore_type() {
        return store_type;
    }

    public void setStore_type(String store_type) {
        this.store_type = store_type;
    }

    public String getService_fee() {
        return service_fee;
    }

    public void setService_fee(String service_fee) {
        this.service_fee = service_fee;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getShopPhoto() {
        return shopPhoto;
    }

    public void setShopPhoto(String shopPhoto) {
        this.shopPhoto = shopPhoto;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getManualModifyAddr() {
        return manualModifyAddr;
    }

    public void setManualModifyAddr(String manualModifyAddr) {
        this.manualModifyAddr = manualModifyAddr;
    }

    public void setSaveState(String saveState) {
        this.saveState = saveState;
    }

    public String getUploadSerialList() {
        return uploadSerialList;
    }

    public void setUploadSerialList(String uploadSerialList) {
        this.uploadSerialList = uploadSerialList;
    }

    /** Nothing was saved here yet, so the shop has to be fetched from the server. */
    public boolean isNeedUpdate() {
        return saveState == null || saveState.isEmpty();
    }

    /** The shop has local edits, or was not uploaded for this connector yet. */
    public boolean isNeedUpLoad(String serialNumber) {
        return "1".equals(saveState) || uploadSerialList == null || serialNumber == null
                || !uploadSerialList.contains(serialNumber);
    }
}
