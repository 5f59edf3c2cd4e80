/*
 * A response model extending BaseResponse2 that carries a list of SoftInfo entries and a
 * free-end-time string. Each value is kept exactly as set and handed back by its getter.
 */
package app.data.model;

import app.net2.BaseResponse2;

import java.util.List;

public final class LatestDiagSoftsResponse extends BaseResponse2 {
    private static final long serialVersionUID = -5394747854907447074L;

    private String confFreeEndTime;
    private List<SoftInfo> x431PadSoftList;

    /**
     * Prints only the list, under the label X431PadDtoSoft; confFreeEndTime is not included.
     */
    @Override
    public String toString() {
        return "LatestDiagSoftsResponse{" +
                "X431PadDtoSoft=" + x431PadSoftList +
                '}';
    }

    public String getConfFreeEndTime() {
        return confFreeEndTime;
    }

    public List<SoftInfo> getX431PadSoftList() {
        return x431PadSoftList;
    }

    public void setConfFreeEndTime(String confFreeEndTime) {
        this.confFreeEndTime = confFreeEndTime;
    }

    public void setX431PadSoftList(List<SoftInfo> x431PadSoftList) {
        this.x431PadSoftList = x431PadSoftList;
    }
}
