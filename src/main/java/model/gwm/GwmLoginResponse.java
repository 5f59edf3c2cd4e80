/*
 * Response wrapper whose data payload is one GwmLoginInfo; it extends BaseResponse rather than
 * DataResponse.
 */
package model.gwm;

public final class GwmLoginResponse extends BaseResponse {
    private GwmLoginInfo data;

    public GwmLoginInfo getData() {
        return this.data;
    }

    public void setData(GwmLoginInfo data) {
        this.data = data;
    }
}
