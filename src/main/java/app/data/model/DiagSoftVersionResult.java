package app.data.model;

import java.util.List;

import app.net2.BaseResponse2;

/**
 * Extends BaseResponse2 with a list of DiagSoftVersion entries and an int size limit.
 */
public final class DiagSoftVersionResult extends BaseResponse2 {

    /**
     * This is a primitive int, so it reads 0 when the field was never set, not null. Callers can't
     * tell "zero allowed" apart from "absent".
     */
    private int allowSelectSoftSize;
    private List<DiagSoftVersion> diagSoftVersionDetailLanDTOList;


    public int getAllowSelectSoftSize() {
        return this.allowSelectSoftSize;
    }

    public List<DiagSoftVersion> getDiagSoftVersionDetailLanDTOList() {
        return this.diagSoftVersionDetailLanDTOList;
    }

    public void setAllowSelectSoftSize(int allowSelectSoftSize) {
        this.allowSelectSoftSize = allowSelectSoftSize;
    }

    public void setDiagSoftVersionDetailLanDTOList(List<DiagSoftVersion> diagSoftVersionDetailLanDTOList) {
        this.diagSoftVersionDetailLanDTOList = diagSoftVersionDetailLanDTOList;
    }

}
