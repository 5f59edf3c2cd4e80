/*
 * BaseResponse2 subclass with one PzzConfigResultData payload; unlike its siblings here, it
 * declares no serialVersionUID.
 */
package remote;

import app.net2.BaseResponse2;

public final class PzzConfigResult extends BaseResponse2 {
    private PzzConfigResultData data;

    public PzzConfigResultData getData() {
        return data;
    }

    public void setData(PzzConfigResultData data) {
        this.data = data;
    }
}
