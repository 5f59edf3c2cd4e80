/*
 * Response wrapper whose data holds a single FrameInfo, null until set.
 */
package obd.report;

import app.net2.BaseResponse2;

public final class FrameResponse extends BaseResponse2 {
    private FrameInfo data;

    public FrameInfo getData() {
        return this.data;
    }

    public void setData(FrameInfo frameInfo) {
        this.data = frameInfo;
    }
}
