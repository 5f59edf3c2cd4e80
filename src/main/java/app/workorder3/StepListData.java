package app.workorder3;

import app.inspection.ResultOptionInfo;
import app.diag.BaseResponse;

import java.util.List;

/**
 * Response wrapper whose data field carries a list of result options.
 */
public final class StepListData extends BaseResponse {
    private List<ResultOptionInfo> data;

    public List<ResultOptionInfo> getData() {
        return data;
    }

    public void setData(List<ResultOptionInfo> data) {
        this.data = data;
    }
}
