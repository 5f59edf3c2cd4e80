/*
 * Plain holder for four strings, dtc, dtcDescription, dtcHex and dtcLink, each with a getter and
 * setter and no checks, so each stays null until set. It does not override toString and keeps
 * whatever BaseEntity provides.
 */
package model.gwm;

import app.net2.BaseEntity;

public final class DtcInfo extends BaseEntity {
    private String dtc;
    private String dtcDescription;
    private String dtcHex;
    private String dtcLink;

    public String getDtc() {
        return dtc;
    }

    public String getDtcDescription() {
        return dtcDescription;
    }

    public String getDtcHex() {
        return dtcHex;
    }

    public String getDtcLink() {
        return dtcLink;
    }

    public void setDtc(String dtc) {
        this.dtc = dtc;
    }

    public void setDtcDescription(String dtcDescription) {
        this.dtcDescription = dtcDescription;
    }

    public void setDtcHex(String dtcHex) {
        this.dtcHex = dtcHex;
    }

    public void setDtcLink(String dtcLink) {
        this.dtcLink = dtcLink;
    }
}
