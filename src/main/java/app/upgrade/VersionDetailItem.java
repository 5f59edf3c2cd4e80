package app.upgrade;

/**
 * One installed software whose newer version the upgrade notice asks details for; sent as JSON in
 * the versionDetialParam list.
 */
public final class VersionDetailItem {
    public final String serialNo;
    public final String versionNo;
    public final String lanId;
    public final String softPackageId;

    public VersionDetailItem(String serialNo, String versionNo, String lanId, String softPackageId) {
        this.serialNo = serialNo;
        this.versionNo = versionNo;
        this.lanId = lanId;
        this.softPackageId = softPackageId;
    }
}
