/*
 * A response model extending BaseResponse2 that holds a list of SoftInfo entries and an isCDNWork
 * flag string. The fields are plain holders, set and read through accessors.
 */
package app.data.model;

import app.net2.BaseResponse2;

import java.util.List;

public final class LatestPublicSoftsResponse extends BaseResponse2 {
    private static final long serialVersionUID = 238013042459863126L;

    private String isCDNWork;
    private List<SoftInfo> x431PadSoftList;

    @Override
    public String toString() {
        // The list is labelled X431PadDtoSoft in the output, not by its field name.
        return "LatestPublicSoftsResponse{" +
                "isCDNWork=" + isCDNWork +
                "X431PadDtoSoft=" + x431PadSoftList +
                '}';
    }

    public String getIsCDNWork() {
        return isCDNWork;
    }

    public List<SoftInfo> getX431PadSoftList() {
        return x431PadSoftList;
    }

    public void setIsCDNWork(String isCDNWork) {
        this.isCDNWork = isCDNWork;
    }

    public void setX431PadSoftList(List<SoftInfo> x431PadSoftList) {
        this.x431PadSoftList = x431PadSoftList;
    }
}
