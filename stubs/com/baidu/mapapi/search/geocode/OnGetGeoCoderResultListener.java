// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served). Here: where a GeoCoder reports its results.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
