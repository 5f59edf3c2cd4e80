/*
 * Looks up a product by keyword on the file server's search endpoint, asking for one result on the
 * first page. Replies that have results are cached under a key derived from the URL and the query.
 * searchProduct tries this cache first and goes to the network only when the cache is stale or
 * empty.
 */
package search;

import android.content.Context;
import android.text.TextUtils;

import abbi.io.abbisdk.d0_2;

import app.common.AppConfig;
import app.net2.BaseService;

import cache.LogFormat;

import remote.SearchResult;

import http.RequestException;
import http.RequestParams;

import app.util5.NetworkUtils;

/**
 * Action for search module
 */
public final class SearchAction extends BaseService {

    public SearchAction(Context context) {
        super(context);
    }

    public final String getSearchHost() {
        return NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.fileServerUrl);
    }

    public final SearchResult searchProduct(String userName, String topic) throws RequestException {
        String url = d0_2.concat(getSearchHost(), "/api/v2/search/search.html?");
        SearchResult result = null;
        RequestParams params = new RequestParams(null);
        params.putInt("pageNumber", 1);
        params.putInt("pageSize", 1);
        params.putString("keywords", topic);
        // The cache key is computed before the ticket is added, so it depends only on the URL and
        // the paging and keyword parameters, and different users share one entry.
        String key = String.valueOf(new StringBuilder(url).append(params).hashCode());
        params.putString("ticket", userName);
        // LogFormat.isValid decides freshness for this key, using 604800 as the age limit.
        boolean isCached = LogFormat.isValid(key, 604800L);
        if (isCached) {
            result = (SearchResult) LogFormat.read(key);
            if (result != null && result.getResults() != null && !result.getResults().isEmpty()) {
                return result;
            }
        }
        // Reached when there is no fresh cache entry or the cached one has no results. If the
        // response is empty, the method returns whatever was read from the cache, which may be
        // null or an entry with no results.
        String response = postString(url, params);
        if (!TextUtils.isEmpty(response)) {
            result = parseJson(response, SearchResult.class);
            if (result != null && result.getResults() != null && !result.getResults().isEmpty()) {
                // Only replies with at least one result are cached, so an empty reply never
                // overwrites a good entry.
                LogFormat.save(result, key);
            }
        }
        return result;
    }

}
