/*
 * Carries one DiagSoftRewardRecord on a BaseResponse2 reply.
 */
package app.model3;

import app.net2.BaseResponse2;

public final class SoftRewardRecordResponse extends BaseResponse2 {
    private static final long serialVersionUID = 3795342412033562433L;
    /**
     * The field is public as well as wrapped by accessors, so it can be read or replaced without
     * the setter.
     */
    public DiagSoftRewardRecord diagSoftRewardRecordDTO;

    public DiagSoftRewardRecord getDiagSoftRewardRecordDTO() {
        return diagSoftRewardRecordDTO;
    }

    public void setDiagSoftRewardRecordDTO(DiagSoftRewardRecord diagSoftRewardRecordDTO) {
        this.diagSoftRewardRecordDTO = diagSoftRewardRecordDTO;
    }
}
