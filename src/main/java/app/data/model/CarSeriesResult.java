/*
 * Extends BaseResponse2 with a list of CarSeries. The getter returns null until setCarSeriesList
 * is called.
 */
package app.data.model;

import java.util.List;

import app.net2.BaseResponse2;

public final class CarSeriesResult extends BaseResponse2 {
    private List<CarSeries> carSeriesList;

    public List<CarSeries> getCarSeriesList() {
        return this.carSeriesList;
    }

    public void setCarSeriesList(List<CarSeries> carSeriesList) {
        this.carSeriesList = carSeriesList;
    }
}
