/*
 * Holds one car brand logo record as public mutable fields: a brand name and its English form,
 * package and parent package ids, a use count, a creation time and two classification strings. It
 * has only the implicit no-argument constructor, so callers set each field directly.
 */
package app.cardata;

public final class CarLogoBean {

    public Long carLogoId;

    /** Brand */
    public String carName;

    /** English brand */
    public String carNameEn;

    public String softPackageId;

    public String parentPackageId;

    public Long frequencyUse;


    /** create time */
    public long createTimeMillis;

    public String classificCn;

    public String  classificEn;

    /**
     * Prints carLogoId under the label id; the use count and creation time are unquoted.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CarLogoBean{");
        sb.append("id=");
        sb.append(this.carLogoId);
        sb.append(", carName='");
        sb.append(this.carName);
        sb.append('\'');
        sb.append(", carNameEn='");
        sb.append(this.carNameEn);
        sb.append('\'');
        sb.append(", softPackageId='");
        sb.append(this.softPackageId);
        sb.append('\'');
        sb.append(", parentPackageId='");
        sb.append(this.parentPackageId);
        sb.append('\'');
        sb.append(", frequencyUse=");
        sb.append(this.frequencyUse);
        sb.append(", createTimeMillis=");
        sb.append(this.createTimeMillis);
        sb.append(", classificCn='");
        sb.append(this.classificCn);
        sb.append('\'');
        sb.append(", classificEn='");
        sb.append(this.classificEn);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

}
