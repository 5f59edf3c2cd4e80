/*
 * Response body for a condition data request: the base response fields plus a list of records,
 * which may be null or empty.
 */
package app.bralevia;

import app.net2.BaseResponse2;

import java.util.List;

public final class ConditionDataResponse extends BaseResponse2 {
    private List<ConditionDataInfo> data;

    public final List<ConditionDataInfo> getData() {
        return this.data;
    }

    public final void setData(List<ConditionDataInfo> value) {
        this.data = value;
    }
}
