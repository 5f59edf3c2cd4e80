// Stand-in for xUtils 2 (com.lidroid.xutils, not served): a request's answer: the HTTP response
// (status line and headers) and its result (the downloaded file, the body text).
package com.lidroid.xutils.http;

import org.apache.http.HttpResponse;

public final class ResponseInfo<T> {
    public final HttpResponse response;
    public T result;
    public final boolean resultFormCache;
    public final int statusCode;
    public final long contentLength;

    public ResponseInfo(HttpResponse response, T result, boolean resultFormCache) {
        this.response = response;
        this.result = result;
        this.resultFormCache = resultFormCache;
        this.statusCode = response == null ? 0 : response.getStatusLine().getStatusCode();
        this.contentLength = response == null || response.getEntity() == null ? -1 : response.getEntity().getContentLength();
    }
}
