package app.cardata;

/** A software download of a device: which package and version (table of UpdateDownloadLogDao). */
public class UpdateDownloadLog {
    public Long id;
    public String serialNo;
    public String softPackageId;
    public String versionNo;

    public UpdateDownloadLog() {
    }
}
