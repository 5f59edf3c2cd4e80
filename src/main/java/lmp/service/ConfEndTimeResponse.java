/*
 * Response wrapper adding one long end time to BaseResponse2; it stays 0 until set.
 */
package lmp.service;

import app.net2.BaseResponse2;

public final class ConfEndTimeResponse extends BaseResponse2 {
    private long confEndTime;

    public long getConfEndTime() {
        return confEndTime;
    }

    public void setConfEndTime(long confEndTime) {
        this.confEndTime = confEndTime;
    }
}
