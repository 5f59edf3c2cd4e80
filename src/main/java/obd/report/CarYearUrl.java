/*
 * Pairs a car year string with a URL string, both null until their setters run; CarModelList keeps
 * lists of these.
 */
package obd.report;

import app.net2.BaseEntity;

public final class CarYearUrl extends BaseEntity {

    private String car_year;
    private String url;


    public String getCar_year() {
        return car_year;
    }

    public String getUrl() {
        return url;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
