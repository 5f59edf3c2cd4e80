/*
 * A BaseResponse2 whose data payload is a PointDetailPage, which stays null until setData is
 * called.
 */
package app.data2;

import app.net2.BaseResponse2;

public final class PointDetailResponse extends BaseResponse2 {

    private PointDetailPage data;

    public PointDetailResponse() {
    }

    public PointDetailPage getData() {
        return data;
    }

    public void setData(PointDetailPage data) {
        this.data = data;
    }
}
