/*
 * Response wrapper built on BaseResponse2 whose data field carries a DiagRecord.
 */
package app.diag;

import app.net2.BaseResponse2;

public final class VehicleInfoResponse extends BaseResponse2 {
    private DiagRecord data;

    public DiagRecord getData() {
        return this.data;
    }

    public void setData(DiagRecord data) {
        this.data = data;
    }
}
