package app.dtc;

/**
 * One fault code stored with a history record (a row of the history database's DTC table): the
 * code, its description and status, the system it was read from, and whether the report shows
 * that system (0 = no).
 */
public class DtcItem2 {
    private String DTC;
    private String description;
    private String status;
    private String systemName;
    private int isShowSystem;

    public String getDTC() { return DTC; }
    public void setDTC(String DTC) { this.DTC = DTC; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getSystemName() { return systemName; }
    public void setSystemName(String systemName) { this.systemName = systemName; }
    public int getIsShowSystem() { return isShowSystem; }
    public void setIsShowSystem(int isShowSystem) { this.isShowSystem = isShowSystem; }
}
