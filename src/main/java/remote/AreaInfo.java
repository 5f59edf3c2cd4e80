package remote;

import app.net2.BaseEntity;

/** A province of a country: its code (pcode) and its name as shown. */
public final class AreaInfo extends BaseEntity {
    private String pcode;
    private String display;

    public String getPcode() {
        return pcode;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
