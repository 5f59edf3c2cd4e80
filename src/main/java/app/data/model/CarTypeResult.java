/*
 * Extends BaseResponse2 with a list of CarType. The getter returns null until setCarTypeList runs.
 */
package app.data.model;

import java.util.List;

import app.net2.BaseResponse2;

public final class CarTypeResult extends BaseResponse2 {
    private List<CarType> carTypeList;

    public List<CarType> getCarTypeList() {
        return this.carTypeList;
    }

    public void setCarTypeList(List<CarType> carTypeList) {
        this.carTypeList = carTypeList;
    }
}
