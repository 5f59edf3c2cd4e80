/*
 * Extends BaseResponse2 with a ShopbossUser payload held privately behind its getter and setter.
 */
package app.model;

import app.net2.BaseResponse2;

public final class ShopbossResponse extends BaseResponse2 {

    private ShopbossUser data;

    public ShopbossUser getData() {
        return data;
    }

    public void setData(ShopbossUser data) {
        this.data = data;
    }
}
