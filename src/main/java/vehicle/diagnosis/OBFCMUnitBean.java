/*
 * Holds one OBFCM entry as four strings, dsname, value, sname and dstype, each marked @Expose so
 * Gson still reads and writes them when set to skip fields without the annotation.
 */
package vehicle.diagnosis;

import com.google.gson.annotations.Expose;

import app.net2.BaseEntity;

public final class OBFCMUnitBean extends BaseEntity {

    @Expose
    private String dsname;
    @Expose
    private String value;
    @Expose
    private String sname;
    @Expose
    private String dstype;

    /**
     * Prints the fields in declaration order, each single-quoted, so a null field shows as 'null';
     * this text is what each entry contributes when OBFCMBean prints its data list.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("OBFCMUnitBean{");
        sb.append("dsname='").append(dsname).append('\'');
        sb.append(", value='").append(value).append('\'');
        sb.append(", sname='").append(sname).append('\'');
        sb.append(", dstype='").append(dstype).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getDsname() {
        return dsname;
    }

    public String getDstype() {
        return dstype;
    }

    public String getSname() {
        return sname;
    }

    public String getValue() {
        return value;
    }

    /**
     * Setters store the given string as is, with no null or format check.
     */
    public void setDsname(final String dsname) {
        this.dsname = dsname;
    }

    public void setDstype(final String dstype) {
        this.dstype = dstype;
    }

    public void setSname(final String sname) {
        this.sname = sname;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
