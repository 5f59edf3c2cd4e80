/*
 * Response wrapper carrying a list of DtcInfo objects as its data; null until set.
 */
package model.gwm;

import java.util.List;

public final class EcuInfoListResponse extends DataResponse {
    private List<DtcInfo> data;

    public List<DtcInfo> getData() {
        return this.data;
    }

    public void setData(List<DtcInfo> data) {
        this.data = data;
    }
}
