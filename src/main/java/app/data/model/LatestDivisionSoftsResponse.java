/*
 * A response model extending BaseResponse2 that holds a list of CarDivisionSoft entries and an
 * isCDNWork flag string, both stored and returned without conversion.
 */
package app.data.model;

import app.net2.BaseResponse2;

import java.util.List;

public final class LatestDivisionSoftsResponse extends BaseResponse2 {
    /**
     * Shares this serialVersionUID value with LatestDiagSoftsResponse and
     * LatestDiagSoftsIncreInfoResponse.
     */
    private static final long serialVersionUID = -5394747854907447074L;

    private String isCDNWork;
    private List<CarDivisionSoft> diagSoftSubPackList;

    @Override
    public String toString() {
        return "LatestDivisionSoftsResponse{" +
                "isCDNWork=" + isCDNWork +
                "diagSoftSubPackList=" + diagSoftSubPackList +
                '}';
    }

    /**
     * Returns the stored list itself, not a copy; it is null unless set.
     */
    public List<CarDivisionSoft> getDiagSoftSubPackList() {
        return diagSoftSubPackList;
    }

    public String getIsCDNWork() {
        return isCDNWork;
    }

    public void setDiagSoftSubPackList(List<CarDivisionSoft> diagSoftSubPackList) {
        this.diagSoftSubPackList = diagSoftSubPackList;
    }

    public void setIsCDNWork(String isCDNWork) {
        this.isCDNWork = isCDNWork;
    }

}
