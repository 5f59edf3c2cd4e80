/*
 * A BaseResponse2 whose data payload is a WalletAddressInfo. Its message accessors read and write
 * the inherited msg field directly.
 */
package app.data2;

import app.net2.BaseResponse2;

public final class WalletAddressResponse extends BaseResponse2 {

    private WalletAddressInfo data;


    public WalletAddressResponse() {
    }

    public WalletAddressInfo getData() {
        return data;
    }

    public void setData(WalletAddressInfo data) {
        this.data = data;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Prints only msg and data, with data rendered by WalletAddressInfo.toString.
     */
    @Override
    public String toString() {
        return "WalletAddressResponse{" +
                "msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
