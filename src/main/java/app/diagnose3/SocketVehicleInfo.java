/*
 * Data holder for one vehicle's test details: plate number and type, serial number, fuel type,
 * protocol, VIN, check type, production date and an OBDGBFlag value, all kept as strings. It
 * extends BaseEntity and adds only getter and setter pairs and a toString. The field names match
 * JSON keys such as LicensePlateNumber, VIN and FuelType that VehicleSocketClient reads from
 * vehicle entries.
 */
package app.diagnose3;

import app.net2.BaseEntity;

public final class SocketVehicleInfo extends BaseEntity {

    /**
     * 车牌号
     */
    private String LicensePlateNumber;
    private String LicensePlateType;
    private String SerialNumber;
    /**
     * 燃油类型
     */
    private String FuelType;
    /**
     * 协议类型
     */
    private String Protocol;
    /**
     * VIN码
     */
    private String VIN;
    /**
     * 检测类型
     */
    private String CheckType;
    /**
     * 车辆生产日期
     */
    private String ManuDAte;
    private String OBDGBFlag;

    /**
     * Setters store the value exactly as given, with no checks, so null or empty strings pass
     * through unchanged.
     */
    public String getLicensePlateNumber() {
        return LicensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        LicensePlateNumber = licensePlateNumber;
    }

    public String getLicensePlateType() {
        return LicensePlateType;
    }

    public void setLicensePlateType(String licensePlateType) {
        LicensePlateType = licensePlateType;
    }

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public String getFuelType() {
        return FuelType;
    }

    public void setFuelType(String fuelType) {
        FuelType = fuelType;
    }

    public String getProtocol() {
        return Protocol;
    }

    public void setProtocol(String protocol) {
        Protocol = protocol;
    }

    public String getVIN() {
        return VIN;
    }

    public void setVIN(String VIN) {
        this.VIN = VIN;
    }

    public String getCheckType() {
        return CheckType;
    }

    public void setCheckType(String checkType) {
        CheckType = checkType;
    }

    /**
     * The date stays plain text; no format is checked or parsed here.
     */
    public String getManuDAte() {
        return ManuDAte;
    }

    public void setManuDAte(String manuDAte) {
        ManuDAte = manuDAte;
    }

    public String getOBDGBFlag() {
        return OBDGBFlag;
    }

    public void setOBDGBFlag(String OBDGBFlag) {
        this.OBDGBFlag = OBDGBFlag;
    }

    /**
     * Includes every field, with null values printed as null inside the quotes.
     */
    @Override
    public String toString() {
        return "SocketVehicleInfo{" +
                "LicensePlateNumber='" + LicensePlateNumber + '\'' +
                ", LicensePlateType='" + LicensePlateType + '\'' +
                ", SerialNumber='" + SerialNumber + '\'' +
                ", FuelType='" + FuelType + '\'' +
                ", Protocol='" + Protocol + '\'' +
                ", VIN='" + VIN + '\'' +
                ", CheckType='" + CheckType + '\'' +
                ", ManuDAte='" + ManuDAte + '\'' +
                ", OBDGBFlag='" + OBDGBFlag + '\'' +
                '}';
    }
}
