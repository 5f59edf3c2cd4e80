// Stand-in for Baidu Map SDK (com.baidu.mapapi, not served). Here: the outcome of a search; with no search service
// behind the stand-in, results come back as not found.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        NETWORK_ERROR
    }
}
