/*
 * Response wrapper whose data field holds a list of ResultOptionInfo entries, in addition to what
 * BaseResponse2 carries.
 */
package app.workorder3;

import app.inspection.ResultOptionInfo;
import app.net2.BaseResponse2;

import java.util.List;

public final class StepListData extends BaseResponse2 {
    private List<ResultOptionInfo> data;

    public List<ResultOptionInfo> getData() {
        return data;
    }

    public void setData(List<ResultOptionInfo> data) {
        this.data = data;
    }
}
