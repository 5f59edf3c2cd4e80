package bean;

/**
 * The identity of a connector as its device file records it: id, serial number, version and
 * date, device type, and the PCB and download firmware versions.
 */
public class DeviceInfo {
    public String id;
    public String serialNo;
    public String version;
    public String date;
    public String deviceType;
    public String pcbVersion;
    public String downloadVersion;
}
