/*
 * BaseResponse2 subclass carrying a list of ItemInfo under data; the list stays null until set.
 */
package remote;

import java.util.List;

import app.net2.BaseResponse2;

public final class ItemListResult extends BaseResponse2 {
    private static final long serialVersionUID = -2469996449336636625L;
    private List<ItemInfo> data;

    public List<ItemInfo> getData() {
        return data;
    }

    public void setData(List<ItemInfo> data) {
        this.data = data;
    }
}
