/*
 * BaseResponse2 subclass carrying one ShopInfo under data. It overrides getMsg and setMsg to read
 * and write the inherited msg field directly.
 */
package remote;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.k0_2;
import app.net2.BaseResponse2;

public final class ShopInfoResult extends BaseResponse2 {
    private ShopInfo data;

    @Override
    public String toString() {
        // The label is ShopInfoResponse. data goes through StringBuilder.append, which writes null
        // for an unset ShopInfo and otherwise that object's toString.
        StringBuilder builder = b0_2.builderOf("ShopInfoResponse{msg='");
        k0_2.appendAll(builder, msg, '\'', ", data=");
        return builder.append(data).append('}').toString();
    }

    public ShopInfo getData() {
        return data;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setData(ShopInfo data) {
        this.data = data;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
