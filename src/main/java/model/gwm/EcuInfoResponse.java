/*
 * Response wrapper carrying one DtcInfo as its data.
 */
package model.gwm;

public final class EcuInfoResponse extends DataResponse {
    private DtcInfo data;

    public DtcInfo getData() {
        return this.data;
    }

    public void setData(DtcInfo data) {
        this.data = data;
    }
}
