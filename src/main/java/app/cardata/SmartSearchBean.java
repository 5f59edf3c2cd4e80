/*
 * Holds one smart search entry as public mutable fields: a diagnostic software version, menu ids,
 * the car brand name in three forms, package and parent package ids, a use count and a creation
 * time. It has only the implicit no-argument constructor, so callers assign fields directly, and
 * toString renders them for logs.
 */
package app.cardata;

public final class SmartSearchBean {
    public Long smartSearchId;

    /**Diagnostic software version number*/
    public String diagnosticSoftwareVersion;

    public String menuId;

    public String menuIdArray;

    /**Car brand name*/
    public String carName;

    /**Car brand English*/
    public String carNameEn;

    public String carNameTw;

    public String softPackageId;

    /**Parent Directory ID*/
    public String parentPackageId;

    public Long frequencyUse;

    /** create time */
    public long createTimeMillis;

    

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SmartSearchBean{");
        sb.append("id=");
        sb.append(this.smartSearchId);
        sb.append(", diagnosticSoftwareVersion='");
        sb.append(this.diagnosticSoftwareVersion);
        sb.append('\'');
        // menuId and menuIdArray are labelled menu_ID and menuIDArray.
        sb.append(", menu_ID='");
        sb.append(this.menuId);
        sb.append('\'');
        sb.append(", menuIDArray='");
        sb.append(this.menuIdArray);
        sb.append('\'');
        sb.append(", carName='");
        sb.append(this.carName);
        sb.append('\'');
        sb.append(", carNameEn='");
        sb.append(this.carNameEn);
        sb.append('\'');
        sb.append(", carNameTw='");
        sb.append(this.carNameTw);
        sb.append('\'');
        sb.append(", softPackageId='");
        sb.append(this.softPackageId);
        sb.append('\'');
        sb.append(", parentPackageId='");
        sb.append(this.parentPackageId);
        sb.append('\'');
        sb.append(", frequencyUse=");
        sb.append(this.frequencyUse);
        // isSelect is printed as the constant false; no field stores it.
        sb.append(", isSelect=");
        sb.append(false);
        sb.append(", createTimeMillis=");
        sb.append(this.createTimeMillis);
        sb.append('}');
        return sb.toString();
    }

}
