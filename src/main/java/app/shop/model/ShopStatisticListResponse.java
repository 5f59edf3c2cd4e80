/*
 * Response wrapper whose payload is a list of CarSeries; the setter keeps the given list reference
 * and the getter returns it.
 */
package app.shop.model;

import app.data.model.CarSeries;
import app.net2.BaseResponse2;

import java.util.List;

public final class ShopStatisticListResponse extends BaseResponse2 {

	private List<CarSeries> data;
	
	public List<CarSeries> getData() {
		return data;
	}
	
	public void setData(List<CarSeries> data) {
		this.data = data;
	}
}
