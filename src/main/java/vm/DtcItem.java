/*
 * Serializable trouble-code entry of three strings; Jackson maps dtc and dtcdesc to the JSON keys
 * DTC and DTCdesc through @JsonProperty, while state, unannotated, keeps the key state.
 */
package vm;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public final class DtcItem implements Serializable {

    @JsonProperty("DTC")
    public String dtc;
    @JsonProperty("DTCdesc")
    public String dtcdesc;
    public String state;

    public String getDtc() {
        return dtc;
    }

    public String getDtcdesc() {
        return dtcdesc;
    }


    public String getState() {
        return state;
    }

    public void setDtc(String dtc) {
        this.dtc = dtc;
    }

    public void setDtcdesc(String dtcdesc) {
        this.dtcdesc = dtcdesc;
    }


    public void setState(String state) {
        this.state = state;
    }

}
