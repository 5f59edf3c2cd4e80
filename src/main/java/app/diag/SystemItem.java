package app.diag;

/**
 * One vehicle system in a scan report.
 */
public class SystemItem {
    private String name_id;
    private String system;
    private String system_uid;

    public String getName_id() {
        return name_id;
    }

    public String getSystem() {
        return system;
    }

    public String getSystem_uid() {
        return system_uid;
    }

    public void setSystem_uid(String system_uid) {
        this.system_uid = system_uid;
    }
}
