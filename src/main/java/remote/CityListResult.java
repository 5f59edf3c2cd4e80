/*
 * BaseResponse2 subclass carrying a list of CityInfo under data; the list stays null until set.
 */
package remote;

import java.util.List;

import app.net2.BaseResponse2;

public final class CityListResult extends BaseResponse2 {
    private static final long serialVersionUID = 1866613780308912119L;
    private List<CityInfo> data;

    public List<CityInfo> getData() {
        return data;
    }

    public void setData(List<CityInfo> data) {
        this.data = data;
    }
}
