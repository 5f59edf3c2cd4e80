/*
 * Holds one car model name with its list of CarYearUrl entries, each pairing a year with a URL;
 * the list is stored and returned by reference.
 */
package obd.report;

import app.net2.BaseEntity;

import java.util.ArrayList;

public final class CarModelList extends BaseEntity {

    private String car_model;
    private ArrayList<CarYearUrl> list;

    public String getCar_model() {
        return car_model;
    }

    public ArrayList<CarYearUrl> getList() {
        return list;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setList(ArrayList<CarYearUrl> list) {
        this.list = list;
    }


}
