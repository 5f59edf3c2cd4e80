// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served). Here: a keyword search for places in a city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    private String city;
    private boolean cityLimit = true;
    private String keyword;
    private int pageCapacity = 10;
    private int pageNum;
    private int scope = 1;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PoiCitySearchOption scope(int scope) {
        this.scope = scope;
        return this;
    }
}
