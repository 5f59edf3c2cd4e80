/*
 * Carries one DiagLogDetail on a BaseResponse2 reply; the getter returns null until the setter or
 * a parser fills the field.
 */
package app.model3;

import app.net2.BaseResponse2;

public final class DiagLogDetailResponse extends BaseResponse2 {
    /**
     * A fixed serial version identifies compatible serialized forms.
     */
    private static final long serialVersionUID = 3795332412073562483L;
    private DiagLogDetail diagLogDetailDTO;

    public DiagLogDetail getDiagLogDetailDTO() {
        return diagLogDetailDTO;
    }

    public void setDiagLogDetailDTO(DiagLogDetail diagLogDetailDTO) {
        this.diagLogDetailDTO = diagLogDetailDTO;
    }
}
