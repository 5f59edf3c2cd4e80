/*
 * Extends BaseResponse2 with one untyped list and passes it through without a copy.
 */
package app.data.model;

import java.util.List;

import app.net2.BaseResponse2;

public final class CntSynUpdateResult extends BaseResponse2 {
    /**
     * The elements are typed Object, so callers must check and cast each one.
     */
    private List<Object> cntSynUpdateInfoDTO;
    public List<Object> getCntSynUpdateInfoDTO() {
        return this.cntSynUpdateInfoDTO;
    }

    public void setCntSynUpdateInfoDTO(List<Object> cntSynUpdateInfoDTO) {
        this.cntSynUpdateInfoDTO = cntSynUpdateInfoDTO;
    }
}
