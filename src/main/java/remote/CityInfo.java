/*
 * Holds a ccode and a display string. toString prints both inside a City [...] label, with ccode
 * first.
 */
package remote;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.m0_2;
import app.net2.BaseEntity;

public final class CityInfo extends BaseEntity {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable; changing it makes
     * Java serialization reject them.
     */
    private static final long serialVersionUID = -3317250513605695444L;
    private String ccode;
    private String display;

    @Override public String toString() {
        return m0_2.appendToString(b0_2.builderOf("City [ccode=").append(ccode).append(", display="), display, "]");
    }

    public String getCcode() {
        return ccode;
    }

    public String getDisplay() {
        return display;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
