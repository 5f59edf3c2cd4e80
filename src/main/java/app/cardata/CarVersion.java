/*
 * Records one version of a vehicle software package for a device serial number, with an existence
 * flag and a language list. Identity is the package id, serial number and version number together.
 * equals and hashCode therefore ignore carVersionId, isExist and languageList, and two rows for
 * the same version compare equal.
 */
package app.cardata;

import java.util.Objects;

/**
 * Vehicle version
 */
public final class CarVersion {
    public Long carVersionId;
    public String serialNo;
    /** Package ID */
    public String softPackageId;
    /** version number */
    public String versionNo;
    public Boolean isExist;
    public String languageList;

    @Override
    public final boolean equals(final Object o) {
        // Null is rejected before the identity check. Any CarVersion whose three key fields match,
        // with null matching null, is equal.
        if (o == null) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (o instanceof CarVersion) {
            CarVersion uo = (CarVersion) o;
            return Objects.equals(uo.softPackageId, softPackageId) && Objects.equals(uo.serialNo, serialNo) && Objects.equals(uo.versionNo, versionNo);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds the three key hashes, each 0 for null, so equal objects agree. Because addition
        // ignores order, swapping the serialNo and versionNo values gives the same hash, which
        // only costs a collision.
        int hashcode = 0;
        hashcode += Objects.hashCode(softPackageId);
        hashcode += Objects.hashCode(serialNo);
        hashcode += Objects.hashCode(versionNo);
        return hashcode;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CarVersion{");
        sb.append("id=");
        sb.append(this.carVersionId);
        sb.append(", serialNo='");
        sb.append(this.serialNo);
        sb.append('\'');
        sb.append(", softPackageId='");
        sb.append(this.softPackageId);
        sb.append('\'');
        sb.append(", versionNo='");
        sb.append(this.versionNo);
        sb.append('\'');
        sb.append(", isExist=");
        sb.append(this.isExist);
        sb.append(", languageList='");
        sb.append(this.languageList);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public CarVersion() {
    }

    public CarVersion(Long carVersionId, String serialNo, String softPackageId, String versionNo,
            Boolean isExist, String languageList) {
        this.carVersionId = carVersionId;
        this.serialNo = serialNo;
        this.softPackageId = softPackageId;
        this.versionNo = versionNo;
        this.isExist = isExist;
        this.languageList = languageList;
    }

    public final String getVersionNo() {
        return versionNo;
    }

}
