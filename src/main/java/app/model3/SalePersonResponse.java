/*
 * Response whose payload is a list of NamedItem in data; toString prints only that list, not
 * inherited fields.
 */
package app.model3;

import app.net2.BaseResponse2;

import java.util.List;

public final class SalePersonResponse extends BaseResponse2 {
    private List<NamedItem> data;

    @Override
    public String toString() {
        return "SalePersonResponse{" +
                "data=" + data +
                '}';
    }

    public List<NamedItem> getData() {
        return data;
    }

    public void setData(List<NamedItem> data) {
        this.data = data;
    }
}
