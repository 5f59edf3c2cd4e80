/*
 * Common envelope for socket messages, holding a numeric type with device, vehicle, location and
 * timing details behind plain getters and setters. The IUPR, fault code, freeze frame and vehicle
 * info messages each extend it with one payload. The underscored names serial_num and windows_vin
 * match keys that SocketManager writes or reads in its hand-built JSON.
 */
package app.diagnose3;

import app.net2.BaseEntity;

import location.LocationInfo;

public class SocketBaseMessage extends BaseEntity {
    private int type;
    private String code;
    private String serial_num;
    private String licensePlate;//车牌
    private LocationInfo location;
    private String message;
    /**
     * A long with no unit fixed here; callers decide what the value counts.
     */
    private long sendTime;
    private String windows_vin;

    @Override
    public String toString() {
        // code and licensePlate are left out, so two messages that differ only in those print the
        // same.
        final StringBuilder sb = new StringBuilder("SocketBaseMessage{");
        sb.append("type=").append(type);
        sb.append(", message='").append(message).append('\'');
        sb.append(", serial_num='").append(serial_num).append('\'');
        sb.append(", location=").append(location);
        sb.append(", sendTime=").append(sendTime);
        sb.append(", windows_vin='").append(windows_vin).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getCode() {
        return code;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public LocationInfo getLocation() {
        return location;
    }

    public String getMessage() {
        return message;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getSerial_num() {
        return serial_num;
    }

    public int getType() {
        return type;
    }

    public String getWindows_vin() {
        return windows_vin;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public void setLocation(LocationInfo location) {
        this.location = location;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSerial_num(String serial_num) {
        this.serial_num = serial_num;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWindows_vin(String windows_vin) {
        this.windows_vin = windows_vin;
    }
}
