/*
 * Serializable envelope pairing a userid string with one DtcCheckReport; setData keeps the
 * caller's report reference, not a copy.
 */
package vm;

import java.io.Serializable;

public final class ReportRequest implements Serializable {

    private String userid;
    private DtcCheckReport data;

    public DtcCheckReport getData() {
        return data;
    }

    public String getUserid() {
        return userid;
    }

    public void setData(DtcCheckReport data) {
        this.data = data;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }



}
