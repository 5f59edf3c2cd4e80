/*
 * Wraps a list of ExpenseRecordModel entries as the data payload of a BaseResponse2; the list may
 * be null.
 */
package app.model4;

import java.util.List;

import app.net2.BaseResponse2;

public final class ExpenseRecordResponse extends BaseResponse2 {

    private List<ExpenseRecordModel> data;

    public List<ExpenseRecordModel> getData() {
        return data;
    }

    public void setData(List<ExpenseRecordModel> data) {
        this.data = data;
    }
}
