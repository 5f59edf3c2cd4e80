package remote;

import app.net2.BaseEntity;

/** A country of the account service's country list: its code and the name shown. */
public class ItemInfo extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private String ncode;
    private String display;

    public String getNcode() {
        return ncode;
    }

    public String getDisplay() {
        return display;
    }
}
