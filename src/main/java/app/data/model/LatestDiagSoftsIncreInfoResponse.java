/*
 * A response model extending BaseResponse2 that holds a list of SoftInfo entries and two flag
 * strings, isCDNWork and isCDNWorkDefault. Each value is stored as given and returned unchanged,
 * with no parsing or checks.
 */
package app.data.model;

import app.net2.BaseResponse2;

import java.util.List;

public final class LatestDiagSoftsIncreInfoResponse extends BaseResponse2 {
    private static final long serialVersionUID = -5394747854907447074L;

    private String isCDNWork;
    private List<SoftInfo> x431PadSoftIncrList;
    private String isCDNWorkDefault;

    @Override
    public String toString() {
        return "LatestDiagSoftsIncreInfoResponse{" +
                "isCDNWork=" + isCDNWork +
                "x431PadSoftIncrList=" + x431PadSoftIncrList +
                '}';
    }

    public String getIsCDNWork() {
        return isCDNWork;
    }

    public String getIsCDNWorkDefault() {
        return isCDNWorkDefault;
    }

    /**
     * Returns the stored list reference itself, so a caller that edits it changes this object; it
     * is null unless set.
     */
    public List<SoftInfo> getX431PadSoftIncrList() {
        return x431PadSoftIncrList;
    }

    public void setIsCDNWork(String isCDNWork) {
        this.isCDNWork = isCDNWork;
    }

    public void setIsCDNWorkDefault(String isCDNWorkDefault) {
        this.isCDNWorkDefault = isCDNWorkDefault;
    }

    public void setX431PadSoftIncrList(List<SoftInfo> x431PadSoftIncrList) {
        this.x431PadSoftIncrList = x431PadSoftIncrList;
    }
}
