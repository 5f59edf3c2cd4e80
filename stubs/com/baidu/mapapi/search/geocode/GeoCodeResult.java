// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served). Here: the result of turning an address into a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
