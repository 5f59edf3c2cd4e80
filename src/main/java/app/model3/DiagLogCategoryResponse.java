/*
 * Carries a list of DiagLogCategory entries on a BaseResponse2 reply.
 */
package app.model3;

import app.net2.BaseResponse2;

import java.util.List;

public final class DiagLogCategoryResponse extends BaseResponse2 {
    /**
     * The field is public as well as wrapped by accessors, so code can read or replace it directly
     * without the setter.
     */
    public List<DiagLogCategory> diagLogCategoryDTOList;

    public List<DiagLogCategory> getDiagLogCategoryDTOList() {
        return diagLogCategoryDTOList;
    }

    public void setDiagLogCategoryDTOList(List<DiagLogCategory> diagLogCategoryDTOList) {
        this.diagLogCategoryDTOList = diagLogCategoryDTOList;
    }
}
