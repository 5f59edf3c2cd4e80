/*
 * BaseResponse2 subclass that nests a RestBaseResult2 object under restBaseResult instead of using
 * a data field.
 */
package remote;

import app.net2.BaseResponse2;

public final class RestResultWrapper extends BaseResponse2 {
    private RestBaseResult2 restBaseResult;

    public RestBaseResult2 getRestBaseResult() {
        return restBaseResult;
    }

    public void setRestBaseResult(RestBaseResult2 restBaseResult) {
        this.restBaseResult = restBaseResult;
    }
}
