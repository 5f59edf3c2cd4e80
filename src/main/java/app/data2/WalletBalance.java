/*
 * A BaseResponse2 carrying a balance as a plain string in data. toString appends its own part
 * after the superclass text.
 */
package app.data2;

import app.net2.BaseResponse2;

public final class WalletBalance extends BaseResponse2 {
    private String data;

    public WalletBalance() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return super.toString()+
                "WalletBalance{" +
                "data=" + data +
                '}';
    }
}
