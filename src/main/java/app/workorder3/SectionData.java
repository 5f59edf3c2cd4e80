/*
 * Response wrapper whose data field holds the custom and standard check items as one
 * InspectionItemsData.
 */
package app.workorder3;

import app.net2.BaseResponse2;

/** 工单车检结构 */
public final class SectionData extends BaseResponse2 {
    private InspectionItemsData data;

    public InspectionItemsData getData() {
        return data;
    }

    public void setData(InspectionItemsData data) {
        this.data = data;
    }
}
