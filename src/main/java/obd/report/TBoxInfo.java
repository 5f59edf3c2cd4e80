/*
 * Holds fifteen strings, vin through defaultKey, with plain accessors. It can be built empty and
 * filled by setters, or filled at once by the fifteen-argument constructor; toString prints every
 * field.
 */
package obd.report;

import app.net2.BaseEntity;

public final class TBoxInfo extends BaseEntity {

    /**
     * Every field is a String with no default, so an empty instance holds null in all fifteen.
     */
    private String vin, tuDeliveryDate, theTypeOfVehicle, serialNumber, mdn, iccid, hardwareVersion, softwareVersion, manufacturer;
    /**
     * Continues the same set; toString and the constructor list these five after manufacturer.
     */
    private String partName, partNum, imsi, systemName, vehicleConfig, defaultKey;

    /**
     * Prints all fifteen fields in declaration order, each quoted; a field never set shows as
     * vin='null' and so on, since StringBuilder appends null as the text null.
     */
    @Override
    public String toString() {
        return new StringBuilder().append("TBoxInfo{")
                .append("vin='").append(vin).append('\'')
                .append(", tuDeliveryDate='").append(tuDeliveryDate).append('\'')
                .append(", theTypeOfVehicle='").append(theTypeOfVehicle).append('\'')
                .append(", serialNumber='").append(serialNumber).append('\'')
                .append(", mdn='").append(mdn).append('\'')
                .append(", iccid='").append(iccid).append('\'')
                .append(", hardwareVersion='").append(hardwareVersion).append('\'')
                .append(", softwareVersion='").append(softwareVersion).append('\'')
                .append(", manufacturer='").append(manufacturer).append('\'')
                .append(", partName='").append(partName).append('\'')
                .append(", partNum='").append(partNum).append('\'')
                .append(", imsi='").append(imsi).append('\'')
                .append(", systemName='").append(systemName).append('\'')
                .append(", vehicleConfig='").append(vehicleConfig).append('\'')
                .append(", defaultKey='").append(defaultKey).append('\'')
                .append('}')
                .toString();
    }

    /**
     * Getters return the stored reference as is, with no trimming, null check or default.
     */
    public String getDefaultKey() {
        return defaultKey;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getIccid() {
        return iccid;
    }

    public String getImsi() {
        return imsi;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getMdn() {
        return mdn;
    }

    public String getPartName() {
        return partName;
    }

    public String getPartNum() {
        return partNum;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getTheTypeOfVehicle() {
        return theTypeOfVehicle;
    }

    public String getTuDeliveryDate() {
        return tuDeliveryDate;
    }

    public String getVehicleConfig() {
        return vehicleConfig;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Setters accept any value, null included, and do not touch other fields, so an instance can
     * be filled in any order.
     */
    public void setDefaultKey(String defaultKey) {
        this.defaultKey = defaultKey;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setMdn(String mdn) {
        this.mdn = mdn;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public void setPartNum(String partNum) {
        this.partNum = partNum;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setTheTypeOfVehicle(String theTypeOfVehicle) {
        this.theTypeOfVehicle = theTypeOfVehicle;
    }

    /**
     * Stores the value as a plain string; no date parsing or format check happens here.
     */
    public void setTuDeliveryDate(String tuDeliveryDate) {
        this.tuDeliveryDate = tuDeliveryDate;
    }

    public void setVehicleConfig(String vehicleConfig) {
        this.vehicleConfig = vehicleConfig;
    }

    /**
     * Keeps the text as given; nothing checks its length or characters.
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Arguments are taken in the same order the fields are declared across both declaration lines.
     * All fifteen are Strings, so swapping two, say serialNumber and mdn, still compiles and
     * silently stores each in the other's field.
     */
    public TBoxInfo(String vin, String tuDeliveryDate, String theTypeOfVehicle, String serialNumber, String mdn, String iccid, String hardwareVersion, String softwareVersion, String manufacturer, String partName, String partNum, String imsi, String systemName, String vehicleConfig, String defaultKey) {
        this.vin = vin;
        this.tuDeliveryDate = tuDeliveryDate;
        this.theTypeOfVehicle = theTypeOfVehicle;
        this.serialNumber = serialNumber;
        this.mdn = mdn;
        this.iccid = iccid;
        this.hardwareVersion = hardwareVersion;
        this.softwareVersion = softwareVersion;
        this.manufacturer = manufacturer;
        this.partName = partName;
        this.partNum = partNum;
        this.imsi = imsi;
        this.systemName = systemName;
        this.vehicleConfig = vehicleConfig;
        this.defaultKey = defaultKey;
    }

    /**
     * Leaves every field null, so each value must come from its setter before the getters return
     * anything else.
     */
    public TBoxInfo() {
    }
}
