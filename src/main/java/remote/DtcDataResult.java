/*
 * BaseResponse2 subclass whose payload is one DtcResultData, named data, which stays null until
 * set.
 */
package remote;

import app.net2.BaseResponse2;

public final class DtcDataResult extends BaseResponse2 {
    private static final long serialVersionUID = -8777253969430078568L;
    private DtcResultData data;

    public DtcResultData getData() {
        return data;
    }

    public void setData(DtcResultData data) {
        this.data = data;
    }
}
