/*
 * Carries a list of DiagLogHistoryInfo entries on a BaseResponse2 reply, with a plain getter and
 * setter.
 */
package app.model3;

import app.net2.BaseResponse2;

import java.util.List;

public final class DiagLogBasicListResponse extends BaseResponse2 {
    /**
     * A fixed serial version keeps serialized instances compatible while the field set stays the
     * same.
     */
    private static final long serialVersionUID = 1797434073924686611L;
    private List<DiagLogHistoryInfo> diagLogBasicDTOList;

    public List<DiagLogHistoryInfo> getDiagLogBasicDTOList() {
        return diagLogBasicDTOList;
    }

    public void setDiagLogBasicDTOList(List<DiagLogHistoryInfo> diagLogBasicDTOList) {
        this.diagLogBasicDTOList = diagLogBasicDTOList;
    }
}
