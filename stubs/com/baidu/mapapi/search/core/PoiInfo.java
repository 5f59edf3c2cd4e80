// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served). Here: one place found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
    public String province;
    public String city;
    public String area;

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "PoiInfo: name = " + name + "; address = " + address + "; location = " + location;
    }
}
