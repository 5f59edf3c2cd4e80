/*
 * Wraps one ConsumerToken as the data payload of a BaseResponse2.
 */
package app.model4;

import app.net2.BaseResponse2;

public final class ConsumerTokenResponse extends BaseResponse2 {

    private ConsumerToken data;

    public ConsumerToken getData() {
        return data;
    }

    public void setData(ConsumerToken data) {
        this.data = data;
    }
}
