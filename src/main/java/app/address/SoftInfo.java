package app.address;

/**
 * A software of an upgrade package: its name and the version the package brings.
 */
public class SoftInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String softname;
    private String version;

    public String getSoftname() {
        return softname;
    }

    public String getVersion() {
        return version;
    }
}
