/*
 * Holds one trouble code entry, an int dtc_butt plus code, desc, sta, scode_desc, ol_hpath and
 * help strings, with plain accessors; DtcListResult groups these into a list.
 */
package obd.report;

import app.net2.BaseEntity;

public final class DtcInfo extends BaseEntity {
    private int dtc_butt;
    private String code;
    private String desc;
    private String sta;
    private String scode_desc;
    /**
     * ol_hpath and help start as empty strings, so their getters return an empty string rather
     * than null when unset; the other strings start null and dtc_butt starts at 0.
     */
    private String ol_hpath = "";
    private String help = "";

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getDtc_butt() {
        return dtc_butt;
    }

    public String getHelp() {
        return help;
    }

    public String getOl_hpath() {
        return ol_hpath;
    }

    public String getScode_desc() {
        return scode_desc;
    }

    public String getSta() {
        return sta;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDtc_butt(int dtc_butt) {
        this.dtc_butt = dtc_butt;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public void setOl_hpath(String ol_hpath) {
        this.ol_hpath = ol_hpath;
    }

    public void setScode_desc(String scode_desc) {
        this.scode_desc = scode_desc;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }
}
