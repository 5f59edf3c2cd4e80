/*
 * Holds one division record of a car software package as public mutable fields: the division and
 * base package ids, version data, a download flag, the vehicle path and a serial number. Callers
 * either set fields one by one after the no-argument constructor or pass all eight values to the
 * full constructor, and toString renders every field for logs.
 */
package app.cardata;

public final class CarDivision {
    public Long divisionId;

    /** Division package id */
    public String divisionSoftPackageId;

    /** Base version package id */
    public String baseSoftPackageId;

    /** Maximum version */
    public String maxVersion;

    /** Version list */
    public String versionList;

    /**
     * Boxed Boolean, so besides true and false it is null when never set.
     */
    public Boolean isDownload;

    public String vehiclePath;

    /** Serial number */
    public String serialNo;


    public CarDivision() {
    }

    /**
     * Copies each argument into the same-named field without checks, so nulls are stored as
     * passed.
     */
    public CarDivision(Long divisionId, String divisionSoftPackageId,
            String baseSoftPackageId, String maxVersion, String versionList,
            Boolean isDownload, String vehiclePath, String serialNo) {
        this.divisionId = divisionId;
        this.divisionSoftPackageId = divisionSoftPackageId;
        this.baseSoftPackageId = baseSoftPackageId;
        this.maxVersion = maxVersion;
        this.versionList = versionList;
        this.isDownload = isDownload;
        this.vehiclePath = vehiclePath;
        this.serialNo = serialNo;
    }

    /**
     * Labels divisionId as id and the version fields as maxversion and versionlist; null values
     * print as the text null.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CarDivision{");
        sb.append("id=");
        sb.append(this.divisionId);
        sb.append(", divisionSoftPackageId='");
        sb.append(this.divisionSoftPackageId);
        sb.append('\'');
        sb.append(", baseSoftPackageId='");
        sb.append(this.baseSoftPackageId);
        sb.append('\'');
        sb.append(", maxversion='");
        sb.append(this.maxVersion);
        sb.append('\'');
        sb.append(", versionlist='");
        sb.append(this.versionList);
        sb.append('\'');
        sb.append(", isDownload=");
        sb.append(this.isDownload);
        sb.append(", vehiclePath='");
        sb.append(this.vehiclePath);
        sb.append('\'');
        sb.append(", serialNo='");
        sb.append(this.serialNo);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
