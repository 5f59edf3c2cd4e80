/*
 * Response wrapper whose data holds the list of function entries; the list is null until set.
 */
package obd.report;

import java.util.ArrayList;

import app.net2.BaseResponse2;

public final class FunctionListResponse extends BaseResponse2 {
    private ArrayList<FunctionItem> data;

    public ArrayList<FunctionItem> getData() {
        return this.data;
    }

    public void setData(ArrayList<FunctionItem> arrayList) {
        this.data = arrayList;
    }
}
