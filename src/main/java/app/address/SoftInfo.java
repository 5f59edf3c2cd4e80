package app.address;

/**
 * A software of an upgrade package: its name and the version the package brings.
 */
public class SoftInfo implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private String softName;
    private String versionNo;

    public String getSoftName() {
        return softName;
    }

    public String getVersionNo() {
        return versionNo;
    }
}
