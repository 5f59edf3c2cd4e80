/*
 * Response wrapper whose data payload is one AbmRebackInfo; the remaining fields come from
 * DataResponse.
 */
package model.gwm;

public final class AbmRebackResponse extends DataResponse {
    private AbmRebackInfo data;

    public AbmRebackInfo getData() {
        return this.data;
    }

    public void setData(AbmRebackInfo data) {
        this.data = data;
    }
}
