package app.workorder3;

import app.diag.BaseResponse;

/** 工单车检结构 */
public final class SectionData extends BaseResponse {
    /**
     * Holds the custom and standard item lists; it is null until set.
     */
    private InspectionItemsData data;

    public InspectionItemsData getData() {
        return data;
    }

    public void setData(InspectionItemsData data) {
        this.data = data;
    }
}
