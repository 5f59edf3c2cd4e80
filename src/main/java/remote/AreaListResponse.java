package remote;

import java.util.List;

import app.net2.BaseResponse2;

/** The provinces of a country (area.get_province); data is null until set. */
public final class AreaListResponse extends BaseResponse2 {
    private List<AreaInfo> data;

    public List<AreaInfo> getData() {
        return data;
    }

    public void setData(List<AreaInfo> data) {
        this.data = data;
    }
}
