package software;

/**
 * A vehicle software as found on the connector's software folder: whether it is there and its
 * newest version.
 */
public final class SoftwareInfo {
    public final String softPackageId;
    public final boolean available;
    public final String version;

    public SoftwareInfo(String softPackageId, String version) {
        this.softPackageId = softPackageId;
        this.version = version == null ? "" : version;
        this.available = !this.version.isEmpty();
    }
}
