// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served). Here: a result type a PoiSearch listener receives;
// this PoiSearch sends none.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
