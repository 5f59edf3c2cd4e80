/*
 * Response wrapper carrying one ShopRemindData payload; toString labels it
 * "getShopStatisticResponse [data=" and appends the payload, which uses ShopRemindData.toString
 * when it is not null.
 */
package app.shop.model;

import abbi.io.abbisdk.b0_2;

import app.net2.BaseResponse2;

public final class ShopStatisticResponse extends BaseResponse2 {
	private static final long serialVersionUID = 1L;

	private ShopRemindData data;

	@Override
	public String toString() {
		return b0_2.builderOf("getShopStatisticResponse [data=").append(data)
				.append("]").toString();
	}

	public ShopRemindData getData() {
		return data;
	}

	public void setData(ShopRemindData data) {
		this.data = data;
	}

}
